package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;

/**
 * Default phone app prompt: picks this app as the dialer.
 */
public class DetectHandler {
    public static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, HuaweiPermissionSettledFlags.getAppName(), "system_dialing_permission");
    }
}
