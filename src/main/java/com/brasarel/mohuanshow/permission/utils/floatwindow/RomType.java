package com.brasarel.mohuanshow.permission.utils.floatwindow;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the ROMs apart whose floating-window switch FloatWindowPermissionChecker reads in its own
 * way: Huawei EMUI, Meizu Flyme, MIUI, Oppo ColorOS, 360, and vivo.
 */
public class RomType {

    public static boolean isHuawei() {
        return contains(Build.MANUFACTURER, "huawei");
    }

    public static boolean isMeizu() {
        return contains(Build.DISPLAY, "flyme") || contains(Build.MANUFACTURER, "meizu");
    }

    public static boolean isXiaomi() {
        return contains(Build.MANUFACTURER, "xiaomi");
    }

    public static boolean isOppo() {
        return contains(Build.MANUFACTURER, "oppo");
    }

    public static boolean isQiku() {
        return contains(Build.MANUFACTURER, "qiku") || contains(Build.MANUFACTURER, "360");
    }

    public static boolean isVivo() {
        return contains(Build.MANUFACTURER, "vivo");
    }

    private static boolean contains(String value, String part) {
        return !TextUtils.isEmpty(value) && value.toLowerCase().contains(part);
    }
}
