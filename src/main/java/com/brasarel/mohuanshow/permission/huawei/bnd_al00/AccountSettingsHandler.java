package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;

/**
 * Modify-system-settings page: allows this app to change settings (the ringtone).
 */
public class AccountSettingsHandler {
    public static void handle(AccessibilityNodeInfo root, AccessibilityService service) {
        HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, "允许修改系统设置", "call_ringtone_permission");
    }
}
