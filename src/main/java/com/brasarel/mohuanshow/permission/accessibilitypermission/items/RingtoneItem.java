/*
 * Supplies the call-ringtone permission entry. The grant check and the default texts use the
 * context from PermissionAdapterHolder's adapter.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import android.text.TextUtils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class RingtoneItem implements PermissionItem {
    @Override
    public String getSubtitle() {
        // The PermissionConfig hint overrides the subtitle when it is non-empty. Null or empty
        // falls back to hai_ringtone_permission, which is also the title.
        String subtitle = PermissionConfig.getInstance().getHint();
        if (TextUtils.isEmpty(subtitle)) {
            subtitle = PermissionAdapterHolder.getAdapter().getContext().getString(R.string.hai_ringtone_permission);
        }
        return subtitle;
    }

    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isCallRingtonePermissionGranted(PermissionAdapterHolder.getAdapter().getContext());
    }

    @Override
    public String getTitle() {
        // The title always reads the resource; only the subtitle can be overridden.
        return PermissionAdapterHolder.getAdapter().getContext().getString(R.string.hai_ringtone_permission);
    }

    @Override
    public String getCode() {
        return "5";
    }

    @Override
    public int getId() {
        return R.id.permission_ringtone_id;
    }
}
