package com.brasarel.mohuanshow.permission.samsung;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.brasarel.mohuanshow.permission.AccessibilityEventType;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.dialer.base.baseutil.thread.DelayedTaskRunner;
import com.brasarel.mohuanshow.permission.node.AccessibilityHelper;

/**
 * Records which guide action was started last in eventType, so accessibility events can be matched
 * against it.
 */
public class SamsungPermissionStrategyBase extends IPermissionGuideStrategy {
    public SamsungPermissionStrategyBase(Context context) {
        super(context);
    }

    public AccessibilityEventType eventType = AccessibilityEventType.DEFAULT;

    /**
     * Reads model, release and brand from Build; versionNum is the release's major number, or 0
     * when it cannot be parsed.
     */
    public SamsungDeviceInfo getDeviceInfo() {
        SamsungDeviceInfo samsungMobile = new SamsungDeviceInfo();
        samsungMobile.model = android.os.Build.MODEL;
        samsungMobile.version = android.os.Build.VERSION.RELEASE;
        samsungMobile.brand = Build.BRAND;
        samsungMobile.versionNum = parseMajorVersion(samsungMobile.version);
        return samsungMobile;
    }

    ////////////////////////////////////////////////////
    //  for window layout parameter
    @Override
    public int getWindowType() {
        // From Android O, TYPE_PHONE can no longer be used for app overlays and
        // TYPE_APPLICATION_OVERLAY is required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    //////////////////////////////////////////////////
    //  Remember which guide action was started last
    @Override
    protected void doAutoboot() {
        // The superclass action runs first; the event type is recorded afterwards.
        super.doAutoboot();
        setEventType(AccessibilityEventType.AUTOBOOT);
    }

    @Override
    protected void doBackgroundProtectLock() {
        super.doBackgroundProtectLock();
        setEventType(AccessibilityEventType.BACKGROUNDPROTECT);
    }

    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        setEventType(AccessibilityEventType.CALLRINGTONE);
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        setEventType(AccessibilityEventType.DIALNOTI);
    }

    @Override
    protected void doToast() {
        super.doToast();
        setEventType(AccessibilityEventType.TOAST);
    }

    @Override
    protected void setBackgroundProtectDone(boolean value) {
        super.setBackgroundProtectDone(value);
        // TRUST_APP is recorded for both true and false.
        setEventType(AccessibilityEventType.TRUST_APP);
    }

    //////
    private int parseMajorVersion(String versionStr) {
        // "8.0" gives 8 and "5.1.1" gives 5. With no dot, indexOf returns -1 and substring throws,
        // so the result is 0. A null release also gives 0.
        int number = 0;
        try {
            int index = versionStr.indexOf('.');
            number = Integer.parseInt(versionStr.substring(0, index));
        } catch (Exception ignored) {

        }
        return number;
    }

    @Override
    public void onServiceConnected(final AccessibilityService service) {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Only events from these packages reach the service.
        info.packageNames = new String[]{
                "com.android.settings",
                "com.samsung.android.sm",
                "com.samsung.android.sm_cn",
                "com.samsung.android.packageinstaller",
                "com.sec.android.app.launcher",
                "com.android.systemui"
        };
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // Events of the same type are delivered at most once per 1000 ms.
        info.notificationTimeout = 1000;
        // Lets node lookups use view resource ids.
        info.flags |= AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
        service.setServiceInfo(info);
        // Runs on every connection, so each reconnect sends another Back press 800 ms later.
        DelayedTaskRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                AccessibilityHelper.performBack(service);
            }
        }, 800);
    }

    private void setEventType(AccessibilityEventType eventType) {
        this.eventType = eventType;
    }
}
