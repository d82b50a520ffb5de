package com.brasarel.mohuanshow.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The strategy of devices that no maker's strategy matches. Each step stores its flag (in the
 * base hooks) and opens the system settings page for it through startPermissionIntent; when no
 * page resolves, the step is marked done there.
 */
public class DefaultStrategy extends IPermissionGuideStrategy {

    public DefaultStrategy(Context context) {
        super(context);
    }

    private Intent newTaskIntent(String action, boolean withPackage) {
        Intent intent = new Intent(action);
        if (withPackage) {
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void doToast() {
        super.doToast();
        startPermissionIntent(newTaskIntent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, true),
                "toast_permission", false);
    }

    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        startPermissionIntent(newTaskIntent(Settings.ACTION_MANAGE_WRITE_SETTINGS, true),
                "call_ringtone_permission", false);
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        startPermissionIntent(newTaskIntent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", false),
                "dial_noti_permission", false);
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        startPermissionIntent(newTaskIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, true),
                "autoboot_permission", false);
    }

    @Override
    protected void doShowInLockscreen() {
        super.doShowInLockscreen();
        startPermissionIntent(newTaskIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, true),
                "show_in_lockscreen_permission", false);
    }

    @Override
    protected void doBackShow() {
        super.doBackShow();
        startPermissionIntent(newTaskIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, true),
                "back_show_permission", false);
    }

    @Override
    protected void doBackgroundProtectLock() {
        super.doBackgroundProtectLock();
        startPermissionIntent(newTaskIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, true),
                "background_protect_permission_lock", false);
    }

    @Override
    protected void doBackgroundFrozen() {
        super.doBackgroundFrozen();
        startPermissionIntent(newTaskIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, true),
                "background_frozen_permission", false);
    }

    @Override
    protected void doNotOptimizePower() {
        super.doNotOptimizePower();
        startPermissionIntent(newTaskIntent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, false),
                "don_not_optimize_power", false);
    }

    @Override
    protected void doInstallShortCut() {
        super.doInstallShortCut();
        startPermissionIntent(newTaskIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, true),
                "install_short_cut", false);
    }

    @Override
    protected void doAllowNoti() {
        super.doAllowNoti();
        Intent intent = newTaskIntent(Settings.ACTION_APP_NOTIFICATION_SETTINGS, false);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        startPermissionIntent(intent, "allow_noti_permission", false);
    }

    @Override
    protected void doCallPhone() {
        super.doCallPhone();
        startPermissionIntent(newTaskIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, true),
                "call_phone_permission", false);
    }

    @Override
    protected void doSystemDialing() {
        super.doSystemDialing();
        requestDefaultDialer(context);
    }
}
