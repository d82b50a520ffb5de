/*
 * Supplies the home-screen shortcut entry, checked by HalfAutoPermissionUtil's shortcut-install
 * test.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import android.text.TextUtils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class CreateShortcutItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isInstallShortCutDone();
    }

    @Override
    public String getTitle() {
        PermissionConfig config = PermissionConfig.getInstance();
        // The button text configured in PermissionConfig becomes the title when it is non-empty.
        // Null or empty text gives the fixed Chinese default instead.
        String result = config.getButtonText();
        if(TextUtils.isEmpty(result)){
            result = "创建桌面快捷方式";
        }
        return result;
    }

    @Override
    public String getSubtitle() {
        // No subtitle for this entry; null is returned.
        return null;
    }

    @Override
    public String getCode() {
        return "7";
    }

    @Override
    public int getId() {
        return R.id.permission_install_short_cut_id;
    }
}
