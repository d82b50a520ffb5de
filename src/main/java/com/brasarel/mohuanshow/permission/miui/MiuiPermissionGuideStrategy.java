package com.brasarel.mohuanshow.permission.miui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;

/**
 * MIUI V5 to V7 and V9 to V11: the steps open the security center's autostart list, this app's
 * permission editor or the battery saver, each with its MIUI guide picture on top.
 */
public class MiuiPermissionGuideStrategy extends IPermissionGuideStrategy {

    private final boolean isFirstRun;

    public MiuiPermissionGuideStrategy(Context context, boolean isFirstRun) {
        super(context);
        this.isFirstRun = isFirstRun;
    }

    /**
     * Opens the page and, outside the first run's preview, the guide with the given picture.
     */
    private void open(Intent page, String permission, int picture, String hint) {
        try {
            boolean started = startPermissionIntent(page, permission, isFirstRun);
            if (started && !isFirstRun) {
                Intent guide = createMaskGuide(picture, hint);
                context.startActivity(guide);
            }
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
    }

    private Intent createPermissionsEditor() {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }

    @Override
    protected void doToast() {
        super.doToast();
        open(createPermissionsEditor(), "toast_permission", R.mipmap.miui6_permission_toast, "");
    }

    @Override
    protected void doShowInLockscreen() {
        super.doShowInLockscreen();
        open(createPermissionsEditor(), "show_in_lockscreen_permission", R.mipmap.accessibility_guide_show_in_lockscreen, "");
    }

    @Override
    protected void doBackShow() {
        super.doBackShow();
        open(createPermissionsEditor(), "back_show_permission", R.mipmap.miui6_permission_backshow, "");
    }

    @Override
    protected void doInstallShortCut() {
        super.doInstallShortCut();
        open(createPermissionsEditor(), "install_short_cut", R.mipmap.accessibility_guide_miui_shortcut, "");
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        Intent intent = new Intent();
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        open(intent, "autoboot_permission", R.mipmap.miui6_permission_autoboot, "");
    }

    @Override
    protected void doBackgroundProtectLock() {
        super.doBackgroundProtectLock();
        Intent intent = new Intent();
        intent.setClassName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
        intent.putExtra("package_name", context.getPackageName());
        open(intent, "background_protect_permission_lock", R.mipmap.permission_miui8_power_one, "");
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        open(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), "dial_noti_permission",
                R.mipmap.miui9_notification_step_1, "");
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
