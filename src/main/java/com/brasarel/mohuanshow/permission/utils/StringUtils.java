package com.brasarel.mohuanshow.permission.utils;

import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;

/**
 * String resources through the module's context.
 */
public class StringUtils {

    public static String getString(int resId) {
        return BaseUtil.getContext().getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return BaseUtil.getContext().getString(resId, args);
    }
}
