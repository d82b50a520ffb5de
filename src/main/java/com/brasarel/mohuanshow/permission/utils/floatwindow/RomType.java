package com.brasarel.mohuanshow.permission.utils.floatwindow;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells the ROMs apart whose floating-window switch FloatWindowPermissionChecker reads in its own
 * way: B Huawei EMUI, C Meizu Flyme, D MIUI, E Oppo ColorOS, F 360, and vivo.
 */
public class RomType {

    public static boolean isRomB() {
        return contains(Build.MANUFACTURER, "huawei");
    }

    public static boolean isRomC() {
        return contains(Build.DISPLAY, "flyme") || contains(Build.MANUFACTURER, "meizu");
    }

    public static boolean isRomD() {
        return contains(Build.MANUFACTURER, "xiaomi");
    }

    public static boolean isRomE() {
        return contains(Build.MANUFACTURER, "oppo");
    }

    public static boolean isRomF() {
        return contains(Build.MANUFACTURER, "qiku") || contains(Build.MANUFACTURER, "360");
    }

    public static boolean isVivo() {
        return contains(Build.MANUFACTURER, "vivo");
    }

    private static boolean contains(String value, String part) {
        return !TextUtils.isEmpty(value) && value.toLowerCase().contains(part);
    }
}
