package com.brasarel.mohuanshow.permission.meizu;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.accessibility.AccessibilityEvent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;

/**
 * Meizu (Flyme) with its security app com.meizu.safe: the steps open this app's page there, with
 * the Meizu guide picture on top, and the accessibility service works that page.
 */
public class MeizuPermissionStrategy extends MeizuPermissionStrategyBase {

    private final boolean isFirstRun;

    public MeizuPermissionStrategy(Context context, boolean isFirstRun) {
        super(context);
        this.isFirstRun = isFirstRun;
    }

    /**
     * Security app 4 and later has the per-app page the guide needs.
     */
    public static boolean isMeizuSafeSupported() {
        return getSafeMajorVersion() >= 4;
    }

    /**
     * Major number of com.meizu.safe's versionName, 0 when it cannot be read.
     */
    private static int getSafeMajorVersion() {
        try {
            PackageInfo info = PermissionAdapterHolder.getAdapter().getContext().getPackageManager()
                    .getPackageInfo("com.meizu.safe", 0);
            return Integer.parseInt(info.versionName.split("\\.")[0]);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        if (event != null) {
            securityFlow.advance(service.getRootInActiveWindow(), service, eventType, permissionUtil);
        }
    }

    /**
     * Opens this app's page in the security app and, unless this is the first run's preview, the
     * guide with the given picture.
     */
    private void openAppSecurity(String permission, int picture) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        boolean started = startPermissionIntent(intent, permission, isFirstRun);
        if (started && !isFirstRun) {
            Intent guide = createMaskGuide(picture, "");
            context.startActivity(guide);
        }
    }

    @Override
    protected void doToast() {
        super.doToast();
        openAppSecurity("toast_permission", getSafeMajorVersion() >= 5 ? R.mipmap.meizu5_toast_permission : R.mipmap.meizu4_toast_permission);
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        openAppSecurity("autoboot_permission", getSafeMajorVersion() >= 5 ? R.mipmap.meizu5_autoboot_permission : R.mipmap.meizu4_autoboot_permission);
    }

    @Override
    protected void doBackgroundProtectLock() {
        super.doBackgroundProtectLock();
        openAppSecurity("background_protect_permission_lock", R.mipmap.meizu5_background_power_permission);
    }

    @Override
    protected void doShowInLockscreen() {
        super.doShowInLockscreen();
        openAppSecurity("show_in_lockscreen_permission", R.mipmap.meizu_security_v4_show_view_on_lockscreen_step2);
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        startPermissionIntent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), "dial_noti_permission", isFirstRun);
    }

    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        openWriteSettingsPage();
    }

    @Override
    protected void doSystemDialing() {
        super.doSystemDialing();
        IPermissionGuideStrategy.requestDefaultDialer(context);
    }
}
