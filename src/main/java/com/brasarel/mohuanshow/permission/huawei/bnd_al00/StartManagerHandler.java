package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;

/**
 * App launch manager: allows calls to be placed (call phone step).
 */
public class StartManagerHandler {
    public static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, HuaweiPermissionSettledFlags.getAppName(), "call_phone_permission");
    }
}
