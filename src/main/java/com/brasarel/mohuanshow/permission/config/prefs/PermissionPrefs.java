package com.brasarel.mohuanshow.permission.config.prefs;

import android.content.Context;

import com.brasarel.mohuanshow.permission.adapter.IPermissionAdapter;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;
import com.brasarel.mohuanshow.permission.utils.device.PrefsHelper;

/**
 * The app's adapter for the permission module. getInstance() registers it in
 * PermissionAdapterHolder. It keeps its values in PrefsHelper's file.
 */
public class PermissionPrefs implements IPermissionAdapter {

    private static PermissionPrefs sInstance;

    public static synchronized PermissionPrefs getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionPrefs();
        }
        PermissionAdapterHolder.setAdapter(sInstance);
        return sInstance;
    }

    @Override
    public Context getContext() {
        return BaseUtil.getContext();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultVal) {
        return PrefsHelper.getPrefs(getContext()).getBoolean(key, defaultVal);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        PrefsHelper.getPrefs(getContext()).edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInt(String key, int defaultVal) {
        return PrefsHelper.getPrefs(getContext()).getInt(key, defaultVal);
    }

    @Override
    public void putInt(String key, int value) {
        PrefsHelper.getPrefs(getContext()).edit().putInt(key, value).apply();
    }

    @Override
    public String getString(String key, String defaultVal) {
        return PrefsHelper.getPrefs(getContext()).getString(key, defaultVal);
    }

    @Override
    public void putString(String key, String value) {
        PrefsHelper.getPrefs(getContext()).edit().putString(key, value).apply();
    }

    @Override
    public void onAllPermissionsDone() {
        PrefsHelper.putValue(getContext(), "isAllPermissionDone", true);
    }
}
