/*
 * Supplies the background-protection entry. Its grant state is HalfAutoPermissionUtil's
 * background-frozen check, and its title is a fixed Chinese literal rather than a string resource.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class BackgroundProtectItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isBackgroundFrozenPermissionDone();
    }

    @Override
    public String getSubtitle() {
        // Null: this entry has no subtitle.
        return null;
    }

    @Override
    public String getCode() {
        return "o";
    }

    @Override
    public int getId() {
        return R.id.permission_background_protect_id;
    }

    @Override
    public String getTitle() {
        return "后台保护";
    }
}
