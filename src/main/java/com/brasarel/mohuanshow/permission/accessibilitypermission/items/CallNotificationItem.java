/*
 * Supplies the call-notification permission entry. The grant check and the default texts both go
 * through the context that PermissionAdapterHolder's adapter exposes.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import android.text.TextUtils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class CallNotificationItem implements PermissionItem {
    @Override
    public String getSubtitle() {
        // The subtitle is PermissionConfig's image URL value when it is non-empty. Otherwise it
        // falls back to hai_call_noti_permission, the same text as the title.
        String subtitle = PermissionConfig.getInstance().getImageUrl();
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = PermissionAdapterHolder.getAdapter().getContext().getString(R.string.hai_call_noti_permission);
        }

        return subtitle;
    }

    @Override
    public boolean isGranted() {
        // The context is passed into the check, unlike the items whose HalfAutoPermissionUtil test
        // takes no argument.
        return HalfAutoPermissionUtil.isDialNotiPermissionGranted(PermissionAdapterHolder.getAdapter().getContext());
    }

    @Override
    public String getTitle() {
        return PermissionAdapterHolder.getAdapter().getContext().getString(R.string.hai_call_noti_permission);
    }

    @Override
    public String getCode() {
        return "h";
    }

    @Override
    public int getId() {
        return R.id.permission_noti_id;
    }
}
