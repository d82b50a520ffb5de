package com.brasarel.mohuanshow.permission.samsung.guide;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.AccessibilityEventType;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;
import com.brasarel.mohuanshow.permission.samsung.SamsungDeviceInfo;

/**
 * Works the Samsung settings page the strategy opened last: it switches this app's entry on there
 * and goes back.
 */
public class SMGuideBase {

    protected Context context;
    protected SamsungDeviceInfo deviceInfo;

    public SMGuideBase(SamsungDeviceInfo deviceInfo, Context context) {
        this.deviceInfo = deviceInfo;
        this.context = context;
    }

    /**
     * Releases before 6 have no per-app pages to work, so they get no guide (null).
     */
    public static SMGuideBase createGuide(SamsungDeviceInfo deviceInfo, Context context) {
        if (deviceInfo.versionNum != 0 && deviceInfo.versionNum < 6) {
            return null;
        }
        return new SMGuideBase(deviceInfo, context);
    }

    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service, AccessibilityEventType type) {
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        String appName = HuaweiPermissionSettledFlags.getAppName();
        switch (type) {
            case TOAST:
                if (HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, appName, "toast_permission")) {
                    HuaweiPermissionSettledFlags.markToastDone();
                }
                break;
            case AUTOBOOT:
                HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, appName, "autoboot_permission");
                break;
            case DIALNOTI:
                HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, appName, "dial_noti_permission");
                break;
            case BACKGROUNDPROTECT:
                HuaweiPermissionAccessbilityHandlerBase.switchOn(root, service, appName, "background_protect_permission_lock");
                break;
            default:
                break;
        }
    }
}
