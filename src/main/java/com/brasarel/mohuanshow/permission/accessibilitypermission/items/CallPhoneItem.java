/*
 * Supplies the phone-call permission entry: grant state from HalfAutoPermissionUtil, a fixed
 * Chinese title, no subtitle and code "t".
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class CallPhoneItem implements PermissionItem {
    @Override
    public boolean isGranted() {
        return HalfAutoPermissionUtil.isCallPhonePermissionDone();
    }

    @Override
    public String getSubtitle() {
        // Null rather than empty, so callers must handle a missing subtitle.
        return null;
    }

    @Override
    public String getCode() {
        return "t";
    }

    @Override
    public int getId() {
        return R.id.permission_callphone_id;
    }

    @Override
    public String getTitle() {
        return "拨打电话";
    }
}
