package com.brasarel.mohuanshow.permission.adapter;

/**
 * Holds the adapter that PermissionPrefs registers.
 */
public class PermissionAdapterHolder {

    private static IPermissionAdapter sAdapter;

    public static void setAdapter(IPermissionAdapter adapter) {
        sAdapter = adapter;
    }

    public static IPermissionAdapter getAdapter() {
        return sAdapter;
    }
}
