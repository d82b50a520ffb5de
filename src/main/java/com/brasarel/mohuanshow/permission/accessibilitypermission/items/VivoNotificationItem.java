/*
 * Supplies the allow-notifications permission entry. It is checked through HalfAutoPermissionUtil
 * and titled with a string resource read from the adapter context.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class VivoNotificationItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isAllowNotiPermissionGranted();
    }

    @Override
    public String getTitle() {
        return PermissionAdapterHolder.getAdapter().getContext().getString(R.string.vivo_allow_noti_permission);
    }

    @Override
    public String getSubtitle() {
        // No subtitle; null is returned.
        return null;
    }

    @Override
    public String getCode() {
        // Identified by code "6".
        return "6";
    }

    @Override
    public int getId() {
        return R.id.permission_vivo_noti_id;
    }
}
