package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;

/**
 * Permission manager: opens this app's entry to trust it.
 */
public class HuaweiPermissionHandler {
    public static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, HuaweiPermissionSettledFlags.getAppName(), "background_protect_permission");
    }
}
