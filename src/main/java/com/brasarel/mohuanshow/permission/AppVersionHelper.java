package com.brasarel.mohuanshow.permission;

import android.content.Context;

/**
 * Version name of the Meizu security centre, whose older versions need other guide texts.
 */
public class AppVersionHelper {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.meizu.safe", 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
