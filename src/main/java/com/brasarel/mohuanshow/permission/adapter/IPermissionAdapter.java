package com.brasarel.mohuanshow.permission.adapter;

import android.content.Context;

/**
 * What the permission module needs from the host app: a context, a key-value store and the
 * notice that every permission is done.
 */
public interface IPermissionAdapter {

    Context getContext();

    boolean getBoolean(String key, boolean defaultVal);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defaultVal);

    void putInt(String key, int value);

    String getString(String key, String defaultVal);

    void putString(String key, String value);

    void onAllPermissionsDone();
}
