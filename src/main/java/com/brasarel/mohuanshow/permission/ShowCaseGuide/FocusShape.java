package com.brasarel.mohuanshow.permission.ShowCaseGuide;

/// 演示图层聚焦的形状
public enum FocusShape {
    /**
     * Picks which shape ShowCaseImageView clears out of the mask.
     */
    CIRCLE, // 圆圈
    ROUNDED_RECTANGLE, // 圆角矩形
}
