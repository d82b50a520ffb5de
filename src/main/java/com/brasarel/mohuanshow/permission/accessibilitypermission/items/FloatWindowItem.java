/*
 * Supplies the floating-window permission entry. Both of its texts can be overridden from the
 * shared PermissionConfig. Otherwise both fall back to the same hai_floating_windows_permission
 * resource, read through ResourceUtils.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import android.text.TextUtils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.utils.ResourceUtils;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class FloatWindowItem implements PermissionItem {
    @Override
    public String getSubtitle() {
        PermissionConfig config = PermissionConfig.getInstance();
        // The subtitle comes from the config's cancel text. When both overrides are empty, the
        // title and subtitle show identical text.
        String result = config.getCancelText();
        if (TextUtils.isEmpty(result)) {
            result = ResourceUtils.getString(R.string.hai_floating_windows_permission);
        }
        return result;
    }

    @Override
    public boolean isGranted() {
        // The grant state is HalfAutoPermissionUtil's toast permission check against the adapter
        // context.
        return HalfAutoPermissionUtil.isToastPermissionGranted(PermissionAdapterHolder.getAdapter().getContext());
    }

    @Override
    public String getTitle() {
        PermissionConfig config = PermissionConfig.getInstance();
        // The title comes from the config's confirm text; a null or empty value selects the
        // resource.
        String title = config.getConfirmText();
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtils.getString(R.string.hai_floating_windows_permission);
        }
        return title;
    }

    @Override
    public String getCode() {
        return "i";
    }

    @Override
    public int getId() {
        return R.id.permission_float_window_id;
    }
}
