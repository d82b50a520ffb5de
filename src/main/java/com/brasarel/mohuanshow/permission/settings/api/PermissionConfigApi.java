package com.brasarel.mohuanshow.permission.settings.api;

import com.brasarel.mohuanshow.permission.utils.Permission;

/**
 * What the host app configures on the permission guide at start.
 */
public interface PermissionConfigApi {

    void setHeader(String header);

    void setButtonText(String buttonText);

    void setAppIcon(int appIcon);

    void setSubtitle(String subtitle);

    void setDesc(String desc);

    void addPermissions(Permission[] permissions);
}
