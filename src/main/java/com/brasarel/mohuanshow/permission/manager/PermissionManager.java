package com.brasarel.mohuanshow.permission.manager;

import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;

/**
 * Whether the guide offers to set a done permission again, as configured in PermissionConfig.
 */
public class PermissionManager {

    private static final PermissionManager sInstance = new PermissionManager();

    public static PermissionManager getInstance() {
        return sInstance;
    }

    public boolean isEnabled() {
        return PermissionConfig.getInstance().isEnabled();
    }
}
