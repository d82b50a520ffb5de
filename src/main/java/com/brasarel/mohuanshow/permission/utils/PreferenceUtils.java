/*
 * Provides static pass-throughs that read and write boolean, int and string values through the
 * adapter held by PermissionAdapterHolder. Defaults are handed to the adapter unchanged, and how
 * values are stored is up to that adapter. Each call fetches the adapter from the holder again
 * instead of keeping a reference.
 */
package com.brasarel.mohuanshow.permission.utils;

import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;

public class PreferenceUtils {

    public static boolean getBoolean(String key, boolean defaultVal) {
        return PermissionAdapterHolder.getAdapter().getBoolean(key, defaultVal);
    }

    public static void putBoolean(String key, boolean value) {
        PermissionAdapterHolder.getAdapter().putBoolean(key, value);
    }

    public static int getInt(String key, int defaultVal) {
        return PermissionAdapterHolder.getAdapter().getInt(key, defaultVal);
    }

    public static void putString(String key, String value) {
        PermissionAdapterHolder.getAdapter().putString(key, value);
    }

    public static String getString(String key, String defaultVal) {
        return PermissionAdapterHolder.getAdapter().getString(key, defaultVal);
    }

    public static void putInt(String key, int value) {
        PermissionAdapterHolder.getAdapter().putInt(key, value);
    }

}
