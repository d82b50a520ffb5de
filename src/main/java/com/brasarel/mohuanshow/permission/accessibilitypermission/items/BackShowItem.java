/*
 * Supplies the show-from-background permission entry. It reads its grant state from
 * HalfAutoPermissionUtil and its title from the adapter context's back_show_permission string.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class BackShowItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isBackShowPermissionDone();
    }

    @Override
    public String getTitle() {
        return PermissionAdapterHolder.getAdapter().getContext().getString(R.string.back_show_permission);
    }

    @Override
    public String getSubtitle() {
        // No subtitle; callers get null rather than an empty string.
        return null;
    }

    @Override
    public String getCode() {
        return "m";
    }

    @Override
    public int getId() {
        return R.id.permission_backshow_id;
    }
}
