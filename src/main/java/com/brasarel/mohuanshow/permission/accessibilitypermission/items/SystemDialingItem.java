/*
 * Supplies the system-dialing permission entry. Its grant state comes from HalfAutoPermissionUtil,
 * and its title from the adapter context's system_dialing_permission string.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class SystemDialingItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isSystemDialingPermissionDone();
    }

    @Override
    public String getTitle() {
        return PermissionAdapterHolder.getAdapter().getContext().getString(R.string.system_dialing_permission);
    }

    @Override
    public String getSubtitle() {
        // No subtitle; null is returned rather than an empty string.
        return null;
    }

    @Override
    public String getCode() {
        // Identified by code "2" together with the permission_system_dialing_id view id.
        return "2";
    }

    @Override
    public int getId() {
        return R.id.permission_system_dialing_id;
    }
}
