/*
 * Supplies the auto-start permission entry. Its grant state comes from HalfAutoPermissionUtil, and
 * its title is the formatted hai_autoboot_permission string.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import android.text.TextUtils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class AutoBootItem implements PermissionItem {
    @Override
    public String getSubtitle() {
        PermissionConfig config = PermissionConfig.getInstance();
        // A non-empty message from the shared PermissionConfig overrides the subtitle. Null or
        // empty text (TextUtils.isEmpty) falls back to the same string used for the title.
        String subTitle = config.getMessage();
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = StringUtils.getFormattedString(R.string.hai_autoboot_permission);
        }
        return subTitle;
    }

    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isAutoBootPermissionGranted();
    }

    @Override
    public String getTitle() {
        return StringUtils.getFormattedString(R.string.hai_autoboot_permission);
    }

    @Override
    public String getCode() {
        // The code "b" is also returned by TrustAppItem.
        return "b";
    }

    @Override
    public int getId() {
        return R.id.permission_autoboot_id;
    }
}
