package com.brasarel.mohuanshow.permission.oppo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;

/**
 * Oppo with the Color safe center (com.color.safecenter): the floating-window and startup lists
 * open with the Oppo guide picture on top. The ColorOS and 2.0 safe centers only change the
 * package, the pages and the pictures.
 */
public class OppoPermissionGuideStrategy extends IPermissionGuideStrategy {

    protected final boolean isFirstRun;
    protected String floatWindowActivity = "com.color.safecenter.permission.floatwindow.FloatWindowListActivity";
    protected String startupActivity = "com.color.safecenter.permission.startup.StartupAppListActivity";
    protected String safePackage = "com.color.safecenter";
    protected int toastPicture = R.mipmap.oppo_toast_permission_03;
    protected int autobootPicture = R.mipmap.oppo_permission_mask_autoboot;
    protected int backgroundPicture = R.mipmap.oppo_permission_mask_background;

    public OppoPermissionGuideStrategy(Context context, boolean isFirstRun) {
        super(context);
        this.isFirstRun = isFirstRun;
    }

    /**
     * Opens the page and, outside the first run's preview, the guide with the given picture.
     */
    protected boolean open(Intent page, String permission, int picture) {
        try {
            boolean started = startPermissionIntent(page, permission, isFirstRun);
            if (started && !isFirstRun) {
                Intent guide = createMaskGuide(picture, "");
                context.startActivity(guide);
            }
            return started;
        } catch (SecurityException | ActivityNotFoundException e) {
            return false;
        }
    }

    protected Intent createSafeCenterIntent(String activity) {
        Intent intent = new Intent();
        intent.setClassName(safePackage, activity);
        return intent;
    }

    @Override
    protected void doToast() {
        super.doToast();
        open(createSafeCenterIntent(floatWindowActivity), "toast_permission", toastPicture);
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        open(createSafeCenterIntent(startupActivity), "autoboot_permission", autobootPicture);
    }

    /**
     * Background running is switched on the app's details page.
     */
    @Override
    protected void doBackgroundFrozen() {
        super.doBackgroundFrozen();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(android.net.Uri.parse("package:" + context.getPackageName()));
        open(intent, "background_frozen_permission", backgroundPicture);
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        try {
            startPermissionIntent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), "dial_noti_permission", isFirstRun);
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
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
