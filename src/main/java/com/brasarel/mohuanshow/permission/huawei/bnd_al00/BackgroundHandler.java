package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;

/**
 * Protected apps after screen lock: switches this app's entry on.
 */
public class BackgroundHandler {
    public static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, HuaweiPermissionSettledFlags.getAppName(), "background_protect_permission_lock");
    }
}
