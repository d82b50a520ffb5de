package com.brasarel.mohuanshow.permission.huawei.bnd_al00;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.OuterPermissionActivity;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionStrategyBase;
import com.brasarel.mohuanshow.permission.utils.Permission;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.permission.views.PermissionViewRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide strategy for this model. A guide overlay appears only when allowDirectJump is false and
 * the settings screen actually started. With direct jump allowed, a step just opens the screen.
 */
public class HuaweiBNDAL00PermissionGuideStrategy extends HuaweiPermissionStrategyBase {


    public HuaweiBNDAL00PermissionGuideStrategy(Context context) {
        super(context);
    }

    /**
     * Each call returns a new accessibility handler bound to this strategy's context.
     */
    @Override
    public HuaweiPermissionAccessbilityHandlerBase getAccessibilityHandler() {
        return new HuaweiBNDAL00PermissionAccessbilityHandler(context);
    }

    /**
     * Only indices 1, 2 and 3 are accepted. Any other value throws IllegalArgumentException.
     */
    @Override
    protected void onActionIndex(int index) {
        if (3 != index && 1 != index && 2 != index) {
            throw new IllegalArgumentException();
        }
        setBackgroundProtectDone(true);
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        try {
            Intent intent;
            intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            boolean started = startPermissionIntent(intent, "autoboot_permission", allowDirectJump);
            // Both conditions are needed: a direct jump skips the guide, and a failed start leaves
            // nothing to lay it over. Every Exception is caught, so any failure ends the step
            // silently.
            if (!allowDirectJump && started) {
                Intent mintent = new Intent(context, OuterPermissionActivity.class);
                mintent.putExtra("viewstub_id", R.layout.general_permission_guide_mask);
                mintent.putExtra("guidepic_id",
                        PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_autoreboot_next_y85));
                mintent.putExtra("guide_hintone",
                        StringUtils.getFormattedString(com.brasarel.mohuanshow.R.string.miui_permission_guide_template_one));
                mintent.putExtra("guide_hinttwo",
                        context.getString(R.string.permission_autoboot_vivo_4_0));
                context.startActivity(mintent);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    protected void doBackgroundProtectLock() {
        super.doBackgroundProtectLock();
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");

            boolean isStart = startPermissionIntent(intent, "background_protect_permission_lock", allowDirectJump);
            // This is checked after the launch, so the protect screen opens either way. Only the
            // guide is skipped.
            if (allowDirectJump) {
                return;
            }
            if (!isStart) {
                return;
            }

            Intent intent2 = new Intent(context, OuterPermissionActivity.class);
            intent2.putExtra("viewstub_id", R.layout.general_permission_guide_mask);
            intent2.putExtra("guidepic_id",
                    PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_background_permission_item_v7));
            intent2.putExtra("guide_hintone",
                    StringUtils.getFormattedString(com.brasarel.mohuanshow.R.string.miui_permission_guide_template_one));
            intent2.putExtra("guide_hinttwo",
                    StringUtils.getFormattedString(R.string.huawei_background_protected_hinttwo_v7));
            context.startActivity(intent2);
        } catch (SecurityException
                | ActivityNotFoundException ignored) {
            // do nothing
        }
    }

    /**
     * The write-settings page is opened through the utility, which gives no success result. The
     * guide therefore follows whenever direct jump is off, even if that page did not open.
     */
    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        try {
            HalfAutoPermissionUtil.openWriteSettingsPage(context);
            if (allowDirectJump) {
                return;
            }
            Intent intent2 = new Intent(context, OuterPermissionActivity.class);
            intent2.putExtra("viewstub_id", com.brasarel.mohuanshow.R.layout.general_permission_guide_mask);
            intent2.putExtra("guidepic_id",
                    PermissionViewRegistry.getInstance().getView(com.brasarel.mohuanshow.R.mipmap.permission_system_vivo_4_0));
            intent2.putExtra("guide_hintone",
                    "");
            intent2.putExtra("guide_hinttwo",
                    context.getString(com.brasarel.mohuanshow.R.string.permission_call_vivo_4_0));
            context.startActivity(intent2);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Only ActivityNotFoundException is caught. A SecurityException from either launch reaches the
     * caller.
     */
    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        boolean startSuc;
        try {

            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startSuc = startPermissionIntent(intent, "dial_noti_permission", allowDirectJump);
            if (allowDirectJump) {
                return;
            }
            if (!startSuc) {
                return;
            }

            Intent intent2 = new Intent(context, OuterPermissionActivity.class);
            intent2.putExtra("viewstub_id", R.layout.general_permission_guide_mask);
            intent2.putExtra("guidepic_id",
                    PermissionViewRegistry.getInstance().getView(R.mipmap.samsung7_boot_three));
            intent2.putExtra("guide_hintone",
                    StringUtils.getFormattedString(com.brasarel.mohuanshow.R.string.miui_permission_guide_template_one));
            intent2.putExtra("guide_hinttwo",
                    context.getString(R.string.permission_noti_vivo_4_0));
            context.startActivity(intent2);
        } catch (ActivityNotFoundException ignored) {
            // do nothing
        }
    }

    /**
     * This model shows no doze guide. The step only opens the battery optimisation list.
     */
    @Override
    protected void doDoze() {
        super.doDoze();
        try {
            Intent intent;
            intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            startPermissionIntent(intent, "doze_permisison", allowDirectJump);
        } catch (Exception ignored) {
            // do nothing
        }
    }


    /**
     * This step opens no settings screen itself and has no try/catch. The guide is launched
     * directly, and a failure to start it reaches the caller.
     */
    @Override
    protected void doInstallShortCut() {
        super.doInstallShortCut();

        if (allowDirectJump) {
            return;
        }

        Intent intent2 = new Intent(context, OuterPermissionActivity.class);
        intent2.putExtra("viewstub_id",
                R.layout.huawei_app_permission_guide_8);
        intent2.putExtra("guidepic_id",
                PermissionViewRegistry.getInstance().getView(R.mipmap.permission_system_vivo_4_0));
        intent2.putExtra("guide_hintone",
                "");
        intent2.putExtra("guide_hinttwo",
                context.getString(R.string.permission_call_vivo_4_0));
        context.startActivity(intent2);
    }

    /**
     * Both the call-log step and the contact step finish in the permission manager step of
     * setBackgroundProtectDone.
     */
    @Override
    protected void doReadCallLog() {
        super.doReadCallLog();
        setBackgroundProtectDone(true);
    }

    @Override
    protected void doReadContact() {
        super.doReadContact();
        setBackgroundProtectDone(true);
    }


    /**
     * Opens the stock Android application list. Any exception is printed and swallowed, so this
     * step never throws.
     */
    @Override
    protected void doSystemDialing() {
        super.doSystemDialing();

        try {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.Settings$ManageApplicationsActivity");
            startPermissionIntent(intent, "system_dialing_permission", allowDirectJump);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void doToast() {
        super.doToast();
        try {
            Intent intent = new Intent();
            boolean startSuc;
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
            startSuc = startPermissionIntent(intent, "toast_permission", allowDirectJump);
            if (allowDirectJump) {
                return;
            }
            if (!startSuc) {
                return;
            }

            Intent intent2 = new Intent(context, OuterPermissionActivity.class);
            intent2.putExtra("viewstub_id", R.layout.general_permission_guide_mask);
            intent2.putExtra("guidepic_id",
                    PermissionViewRegistry.getInstance().getView(R.mipmap.samsung7_boot_three));
            intent2.putExtra("guide_hintone",
                    StringUtils.getFormattedString(com.brasarel.mohuanshow.R.string.miui_permission_guide_template_one));
            intent2.putExtra("guide_hinttwo",
                    context.getString(R.string.permission_toast_vivo_4_0));
            context.startActivity(intent2);
        } catch (ActivityNotFoundException | SecurityException ignored) {
        }
    }


    @Override
    protected void doWhiteList() {
        super.doWhiteList();
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
            startPermissionIntent(intent, "white_list", allowDirectJump);
        } catch (SecurityException | ActivityNotFoundException ignored) {

        }
    }

    /**
     * Keys are chosen by Permission constant. The eight constants below are handled, the others
     * add nothing, and repeated permissions repeat their keys.
     */
    @Override
    public ArrayList getPermissionList() {
        ArrayList result = new ArrayList();
        PermissionConfig permissionConfig = PermissionConfig.getInstance();
        List<Permission> permissions = permissionConfig.getPermissions();
        for (Permission permission : permissions) {
            switch (permission) {
                case TOAST:
                    result.add("toast_permission");
                    break;
                case CALL_RINGTONE:
                    result.add("call_ringtone_permission");
                    break;
                case DIAL_NOTI:
                    result.add("dial_noti_permission");
                    break;
                case AUTO_BOOT:
                    result.add("autoboot_permission");
                    break;
                case SHORTCUT:
                    result.add("install_short_cut");
                    break;
                case BACKGROUND_PROTECT:
                    result.add("background_protect_permission_lock");
                    break;
                case TRUST_APP:
                    result.add("background_protect_permission");
                    break;
                case SYSTEM_DIALING:
                    // SDK_INT 23 is Android 6.0. Below it, system dialing is left out of the list.
                    if (Build.VERSION.SDK_INT < 23)
                        break;
                    result.add("system_dialing_permission");
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * After super, this always tries the permission manager screen, whatever value done has. The
     * guide follows only when direct jump is off and the screen started.
     */
    @Override
    protected void setBackgroundProtectDone(boolean done) {
        super.setBackgroundProtectDone(done);
        try {
            Intent intent3 = new Intent();
            intent3.setClassName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");
            boolean isStart = startPermissionIntent(intent3, "background_protect_permission", allowDirectJump);
            if (allowDirectJump) {
                return;
            }
            if (!isStart) {
                return;
            }
            Intent intent = new Intent(context, OuterPermissionActivity.class);
            intent.putExtra("viewstub_id", R.layout.huawei_permission_turst_app_guide);
            intent.putExtra("guide_hintone",
                    "");
            intent.putExtra("guidepic_id",
                    PermissionViewRegistry.getInstance().getView(R.mipmap.permission_system_vivo_4_0));
            intent.putExtra("guide_hinttwo",
                    context.getString(R.string.permission_call_vivo_4_0));
            context.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException ignored) {

        }
    }

}
