package com.brasarel.mohuanshow.permission.settings;

import com.brasarel.mohuanshow.permission.settings.api.PermissionConfigApi;
import com.brasarel.mohuanshow.permission.utils.Permission;

/**
 * The host app's side of the guide's configuration. Every value goes into the one state that the
 * guide reads through checker2.PermissionConfig.
 */
public class PermissionConfig implements PermissionConfigApi {

    private static final PermissionConfig sInstance = new PermissionConfig();

    public static PermissionConfig getInstance() {
        return sInstance;
    }

    private final com.brasarel.mohuanshow.permission.checker2.PermissionConfig state =
            com.brasarel.mohuanshow.permission.checker2.PermissionConfig.getInstance();

    @Override
    public void setHeader(String header) {
        state.setHeader(header);
    }

    @Override
    public void setButtonText(String buttonText) {
        state.setButtonText(buttonText);
    }

    @Override
    public void setAppIcon(int appIcon) {
        state.setAppIcon(appIcon);
    }

    @Override
    public void setSubtitle(String subtitle) {
        state.setSubtitle(subtitle);
    }

    @Override
    public void setDesc(String desc) {
        state.setDesc(desc);
    }

    @Override
    public void addPermissions(Permission[] permissions) {
        state.addPermissions(permissions);
    }
}
