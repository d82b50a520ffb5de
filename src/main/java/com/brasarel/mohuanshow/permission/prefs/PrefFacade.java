package com.brasarel.mohuanshow.permission.prefs;

import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;

/**
 * Static flags of the caller-show module, kept through the registered permission adapter.
 */
public class PrefFacade {

    public static boolean getBoolean(String key, boolean defaultVal) {
        return PreferenceUtils.getBoolean(key, defaultVal);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean(key, value);
    }
}
