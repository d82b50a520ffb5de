package com.brasarel.mohuanshow.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * App and screen facts read through the application context that AppHelper.init stores.
 */
public class PrefsUtils {

    public static int getVersionCode() {
        Context context = AppHelper.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = AppHelper.getAppContext().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = AppHelper.getAppContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
