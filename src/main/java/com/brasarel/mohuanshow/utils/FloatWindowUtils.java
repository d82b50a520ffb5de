package com.brasarel.mohuanshow.utils;

import android.os.Build;
import android.provider.Settings;

import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;

/**
 * The overlay (float window) state of this app, read through the application context.
 */
public class FloatWindowUtils {

    public static boolean isFloatWindowEnabled() {
        if (!isSupported()) {
            return true;
        }
        return Settings.canDrawOverlays(BaseUtil.getContext());
    }

    /**
     * True where the system has the overlay permission page (API 23 and up).
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
