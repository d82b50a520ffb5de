/*
 * Supplies the show-on-lockscreen entry. HalfAutoPermissionUtil gives its grant state, and
 * PermissionConfig gives an optional title override.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import android.text.TextUtils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.utils.ResourceUtils;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class LockScreenItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isShowInLockscreenPermissionDone();
    }

    @Override
    public String getTitle() {
        PermissionConfig config = PermissionConfig.getInstance();
        // The config footer is used as the title when it is non-empty. Otherwise the
        // hai_show_lockscreen_permission resource is read through ResourceUtils.
        String title = config.getFooter();
        if(TextUtils.isEmpty(title)){
            title = ResourceUtils.getString(R.string.hai_show_lockscreen_permission);
        }
        return title;
    }

    @Override
    public String getSubtitle() {
        // No subtitle for this entry; null is returned.
        return null;
    }

    @Override
    public String getCode() {
        return "3";
    }

    @Override
    public int getId() {
        return R.id.permission_show_in_lockscreen_id;
    }
}
