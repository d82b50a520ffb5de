package com.brasarel.mohuanshow.permission.utils;

import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;

public class ColorUtils {

    public static int getColor(int resId) {
        return BaseUtil.getContext().getResources().getColor(resId);
    }
}
