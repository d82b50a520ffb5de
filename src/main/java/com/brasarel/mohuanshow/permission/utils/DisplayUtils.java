package com.brasarel.mohuanshow.permission.utils;

import android.util.DisplayMetrics;

import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;

public class DisplayUtils {

    public static class ScreenSize {
        public final int width;
        public final int height;

        ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static ScreenSize getScreenSize() {
        DisplayMetrics metrics = BaseUtil.getContext().getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
