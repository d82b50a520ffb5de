package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;

/**
 * Floating window list: switches this app's entry on and marks the toast step done.
 */
public class ToastHandler {
    public static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        if (HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, HuaweiPermissionSettledFlags.getAppName(), "toast_permission")) {
            HuaweiPermissionSettledFlags.markToastDone();
        }
    }
}
