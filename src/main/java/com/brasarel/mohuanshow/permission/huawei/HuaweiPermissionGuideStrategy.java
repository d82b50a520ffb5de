package com.brasarel.mohuanshow.permission.huawei;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.OuterPermissionActivity;
import com.brasarel.mohuanshow.permission.OuterTwoStepPermissionActivity;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.utils.Permission;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.views.PermissionViewRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide strategy for Huawei devices that no model strategy claims. Each step opens a system
 * manager or settings page and, when it opened and direct jump is off, lays a guide over it.
 */
public class HuaweiPermissionGuideStrategy extends HuaweiPermissionStrategyBase {

    public HuaweiPermissionGuideStrategy(Context context) {
        super(context);
    }

    @Override
    public boolean shouldShowHint() {
        return showHint;
    }

    /**
     * Opens the guide only when the page opened and direct jump is off.
     */
    protected void showGuide(boolean started, Intent guide) {
        if (started && !allowDirectJump) {
            context.startActivity(guide);
        }
    }

    protected Intent createGeneralGuide(String hintTwo) {
        Intent intent = new Intent(context, OuterPermissionActivity.class);
        intent.putExtra("viewstub_id", R.layout.huawei_permission_general_guide);
        intent.putExtra("huawei_general_guide_hintone", StringUtils.getFormattedString(R.string.miui_permission_guide_template_one));
        intent.putExtra("huawei_general_guide_hinttwo", hintTwo);
        intent.putExtra("huawei_general_guide_alt", context.getString(R.string.huawei_permission_allowed));
        intent.putExtra("huawei_general_guide_version", systemManagerVersion);
        return intent;
    }

    @Override
    protected void doToast() {
        super.doToast();
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
            boolean started = startPermissionIntent(intent, "toast_permission", allowDirectJump);
            showGuide(started, createGeneralGuide(context.getString(R.string.huawei_permission_action_switch_on_v2)));
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        try {
            boolean started = startPermissionIntent(createAutobootPage(), "autoboot_permission", allowDirectJump);
            showGuide(started, createAutobootGuide());
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
    }

    protected Intent createAutobootPage() {
        Intent intent = new Intent();
        if (systemManagerVersion >= 4) {
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else {
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        }
        return intent;
    }

    protected Intent createAutobootGuide() {
        return createGeneralGuide(context.getString(R.string.huawei_autoboot_protected_hinttwo_v2));
    }

    @Override
    protected void doBackgroundProtectLock() {
        super.doBackgroundProtectLock();
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            boolean started = startPermissionIntent(intent, "background_protect_permission_lock", allowDirectJump);
            if (systemManagerVersion >= 6) {
                showGuide(started, createMaskGuide(R.mipmap.huawei_background_permission_item_v7,
                        StringUtils.getFormattedString(R.string.huawei_background_protected_hinttwo_v7)));
            } else {
                showGuide(started, createMaskGuide(R.mipmap.huawei_background_permission_item,
                        StringUtils.getFormattedString(R.string.huawei_background_protected_hinttwo_v2)));
            }
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            boolean started = startPermissionIntent(intent, "dial_noti_permission", allowDirectJump);
            showGuide(started, createMaskGuide(R.mipmap.permission_noti_vivo_4_0, context.getString(R.string.permission_noti_vivo_4_0)));
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
    }

    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        openWriteSettingsPage();
    }

    @Override
    protected void doDoze() {
        super.doDoze();
        try {
            Intent intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            boolean started = startPermissionIntent(intent, "doze_permisison", allowDirectJump);
            Intent guide = new Intent(context, OuterTwoStepPermissionActivity.class);
            guide.putExtra("guide_text_row_1", context.getString(R.string.huawei_permission_doze_step1_text));
            guide.putExtra("guide_text_row_2", StringUtils.getFormattedString(R.string.huawei_permission_doze_step2_text));
            guide.putExtra("guide_text_row_3", context.getString(R.string.huawei_permission_doze_step3_text));
            guide.putExtra("guide_img_row_1", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_doze_step_1));
            guide.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_doze_step_2));
            guide.putExtra("guide_img_row_3", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_doze_step_3));
            showGuide(started, guide);
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
    }

    @Override
    protected void doSystemDialing() {
        super.doSystemDialing();
        IPermissionGuideStrategy.requestDefaultDialer(context);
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
     * Trusting the app goes through the permission manager and its guide.
     */
    @Override
    protected void setBackgroundProtectDone(boolean done) {
        super.setBackgroundProtectDone(done);
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            boolean started = startPermissionIntent(intent, "background_protect_permission", allowDirectJump);
            Intent guide = new Intent(context, OuterPermissionActivity.class);
            guide.putExtra("viewstub_id", R.layout.huawei_app_permission_guide_v2);
            showGuide(started, guide);
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
    }

    @Override
    public ArrayList getPermissionList() {
        ArrayList result = new ArrayList();
        List<Permission> permissions = PermissionConfig.getInstance().getPermissions();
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
                case BACKGROUND_PROTECT:
                    result.add("background_protect_permission_lock");
                    break;
                case TRUST_APP:
                    result.add("background_protect_permission");
                    break;
                case SYSTEM_DIALING:
                    if (Build.VERSION.SDK_INT >= 23) {
                        result.add("system_dialing_permission");
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
