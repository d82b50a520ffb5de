/*
 * Supplies the entry for turning on background protection, with a fixed Chinese title. It is
 * checked through HalfAutoPermissionUtil's background-protect lock test.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class BackgroundProtectOpenItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isBackgroundProtectLockPermissionDone();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getCode() {
        // Same code and id as BackgroundProtectItem; only the check and the title differ.
        return "o";
    }

    @Override
    public int getId() {
        return R.id.permission_background_protect_id;
    }

    @Override
    public String getTitle() {
        return "开启后台保护权限";
    }
}
