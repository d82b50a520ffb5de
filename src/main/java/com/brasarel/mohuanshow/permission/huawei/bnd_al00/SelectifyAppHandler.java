package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;
import com.brasarel.mohuanshow.permission.node.AccessibilityHelper;

/**
 * Notification access list: selects this app, then confirms the dialog.
 */
public class SelectifyAppHandler {
    public static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        if (!HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, "允许", "dial_noti_permission")) {
            AccessibilityHelper.clickByText(root, HuaweiPermissionSettledFlags.getAppName());
        }
    }
}
