package com.brasarel.mohuanshow.permission.utils;

import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;

/**
 * Resource lookups through the module's context.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return BaseUtil.getContext().getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static int getColor(int resId) {
        return BaseUtil.getContext().getResources().getColor(resId);
    }
}
