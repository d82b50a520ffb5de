package com.brasarel.mohuanshow.permission.huawei;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.accessibility.AccessibilityEvent;

import com.brasarel.mohuanshow.permission.AccessibilityEventType;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;

/**
 * Base of the Huawei strategies. It reads the version of the installed system manager, remembers
 * which step was started last and hands accessibility events to the model's handler.
 */
public class HuaweiPermissionStrategyBase extends IPermissionGuideStrategy {

    /**
     * versionCode of com.huawei.systemmanager, 0 when it is not installed.
     */
    public static int huaweiVersionCode;

    /**
     * When true a step only opens the settings page, without the guide on top.
     */
    public boolean allowDirectJump = false;

    /**
     * Major number of the system manager's versionName, which picks the pages and guides.
     */
    public int systemManagerVersion;

    public AccessibilityEventType eventType = AccessibilityEventType.DEFAULT;

    public HuaweiPermissionStrategyBase(Context context) {
        super(context);
        systemManagerVersion = getSystemManagerVersion(context);
    }

    /**
     * "5.0.1.12" gives 5. Also stores huaweiVersionCode. Returns 0 when the package is missing or
     * its version cannot be read.
     */
    public static int getSystemManagerVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.huawei.systemmanager", 0);
            huaweiVersionCode = info.versionCode;
            return Integer.parseInt(info.versionName.split("\\.")[0]);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The accessibility handler of this model, or null when it has none.
     */
    public HuaweiPermissionAccessbilityHandlerBase getAccessibilityHandler() {
        return null;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        HuaweiPermissionAccessbilityHandlerBase handler = getAccessibilityHandler();
        if (handler != null && event != null) {
            handler.handleEvent(event, service, eventType);
        }
    }

    @Override
    protected void doToast() {
        eventType = AccessibilityEventType.TOAST;
        super.doToast();
    }

    @Override
    protected void doInstallShortCut() {
        eventType = AccessibilityEventType.SHORTCUT;
        super.doInstallShortCut();
    }

    @Override
    protected void doAutoboot() {
        eventType = AccessibilityEventType.AUTOBOOT;
        super.doAutoboot();
    }

    @Override
    protected void doCallRingtone() {
        eventType = AccessibilityEventType.CALLRINGTONE;
        super.doCallRingtone();
    }

    @Override
    protected void doCallPhone() {
        eventType = AccessibilityEventType.CALLPHONE;
        super.doCallPhone();
    }

    @Override
    protected void doDialNoti() {
        eventType = AccessibilityEventType.DIALNOTI;
        super.doDialNoti();
    }

    @Override
    protected void doBackgroundProtectLock() {
        eventType = AccessibilityEventType.BACKGROUNDPROTECT;
        super.doBackgroundProtectLock();
    }

    @Override
    protected void doSystemDialing() {
        eventType = AccessibilityEventType.SYSTEMDIALING;
        super.doSystemDialing();
    }

    @Override
    protected void setBackgroundProtectDone(boolean done) {
        eventType = AccessibilityEventType.TRUST_APP;
        super.setBackgroundProtectDone(done);
    }
}
