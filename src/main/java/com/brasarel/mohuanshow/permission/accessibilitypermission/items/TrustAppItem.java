/*
 * Supplies the trusted-app entry. Its grant state is HalfAutoPermissionUtil's background-protect
 * check, and its title is the hai_trust_permission string.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class TrustAppItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isBackgroundProtectPermissionDone();
    }

    @Override
    public String getTitle() {
        return PermissionAdapterHolder.getAdapter().getContext().getString(R.string.hai_trust_permission);
    }

    @Override

    public String getSubtitle() {
        // No subtitle; null is returned.
        return null;
    }

    @Override
    public String getCode() {
        // Returns "b", the same code as AutoBootItem; the ids differ.
        return "b";
    }

    @Override
    public int getId() {
        return R.id.permission_trust_app_id;
    }
}
