package com.brasarel.mohuanshow.permission.huawei.al00;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.OuterPermissionActivity;
import com.brasarel.mohuanshow.permission.OuterTwoStepPermissionActivity;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.dialer.base.baseutil.thread.DelayedTaskRunner;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionStrategyBase;
import com.brasarel.mohuanshow.permission.utils.Permission;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.views.PermissionViewRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide strategy for this Huawei model family. Each do* step opens a Huawei system manager or
 * Android settings screen. Where the launch reports success, it then lays a guide activity on top.
 * Most steps swallow launch exceptions, so a missing screen ends the step quietly.
 */
public class HuaweiAL00PermissionStrategy extends HuaweiPermissionStrategyBase {

    public HuaweiAL00PermissionStrategy(Context context) {
        super(context);
    }

    /**
     * Always returns null, so this model supplies no accessibility handler.
     */
    @Override
    public HuaweiPermissionAccessbilityHandlerBase getAccessibilityHandler() {
        return null;
    }

    /**
     * Only indices 1, 2 and 3 are accepted, and all three lead to the same permission manager
     * step. Any other value throws IllegalArgumentException before any screen opens.
     */
    @Override
    protected void onActionIndex(int index) {
        if (3 != index && 1 != index && 2 != index) {
            throw new IllegalArgumentException();
        }
        setBackgroundProtectDone(true);
    }

    /**
     * This step has no try/catch, unlike the others. An exception thrown while launching either
     * activity reaches the caller, and the preference below stays unset.
     */
    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
        if (startPermissionIntent(intent, "autoboot_permission"
                , allowDirectJump)) {
            Intent intent2 = new Intent(context, OuterPermissionActivity.class);
            intent2.putExtra("viewstub_id", R.layout.huawei_permission_general_guide);
            intent2.putExtra("huawei_general_guide_hintone",
                    StringUtils.getFormattedString(com.brasarel.mohuanshow.R.string.miui_permission_guide_template_one));
            intent2.putExtra("huawei_general_guide_hinttwo",
                    context.getString(R.string.huawei_autoboot_protected_hinttwo_v2));
            // Intent extras are keyed by name, so this put replaces the v2 text just above. The
            // guide receives the v1 string.
            intent2.putExtra("huawei_general_guide_hinttwo",
                    context.getString(R.string.huawei_autoboot_protected_hinttwo_v1));
            intent2.putExtra("huawei_general_guide_alt",
                    context.getString(R.string.huawei_permission_allowed));
            intent2.putExtra("huawei_general_guide_version",
                    systemManagerVersion);
            context.startActivity(intent2);
            // This is written only after the guide was launched. If the boot start screen did not
            // open, the flag is left as it was.
            PreferenceUtils.putBoolean("setted_autoboot_permission", true);
        }
    }

    @Override
    protected void doBackgroundProtectLock() {
        super.doBackgroundProtectLock();
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity");

            // A false result means the protect screen did not open. No guide is shown over
            // whatever happens to be in front.
            if (!startPermissionIntent(intent, "background_protect_permission_lock", allowDirectJump)) {
                return;
            }
            Intent intent2 = new Intent(context, OuterPermissionActivity.class);
            intent2.putExtra("viewstub_id", R.layout.general_permission_guide_mask);
            intent2.putExtra("guidepic_id",
                    PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_background_permission_item_v7));
            intent2.putExtra("guide_hintone",
                    StringUtils.getFormattedString(com.brasarel.mohuanshow.R.string.miui_permission_guide_template_one));
            intent2.putExtra("guide_hinttwo",
                    StringUtils.getFormattedString(com.brasarel.mohuanshow.R.string.huawei_background_protected_hinttwo_v2));
            context.startActivity(intent2);
        } catch (SecurityException
                | ActivityNotFoundException ignored) {

        }
    }

    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
    }

    /**
     * Only ActivityNotFoundException is caught here. A SecurityException from either launch
     * reaches the caller.
     */
    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        boolean isStart;
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            isStart = startPermissionIntent(intent, "dial_noti_permission", allowDirectJump);
            if (isStart) {
                Intent intent2 = new Intent(context, OuterPermissionActivity.class);
                intent2.putExtra("viewstub_id", R.layout.general_permission_guide_mask);
                intent2.putExtra("guidepic_id",
                        PermissionViewRegistry.getInstance().getView(R.mipmap.permission_noti_vivo_4_0));
                intent2.putExtra("guide_hintone",
                        StringUtils.getFormattedString(com.brasarel.mohuanshow.R.string.miui_permission_guide_template_one));
                intent2.putExtra("guide_hinttwo",
                        "");
                context.startActivity(intent2);
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    protected void doDoze() {
        super.doDoze();
        try {
            final Intent dozeIntent = new Intent(
                    "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            // The guide intent below is built even when this is false. The delayed runnable checks
            // the flag, so nothing is shown if the battery optimisation screen did not open.
            final boolean started = startPermissionIntent(dozeIntent, "doze_permisison", allowDirectJump);

            final Intent intent = new Intent(context, OuterTwoStepPermissionActivity.class);
            intent.putExtra("guide_text_row_1",
                    context.getString(R.string.huawei_permission_doze_step1_text));
            intent.putExtra("guide_text_row_2",
                    StringUtils.getFormattedString(R.string.huawei_permission_doze_step2_text));
            intent.putExtra("guide_text_row_3",
                    context.getString(R.string.huawei_permission_doze_step3_text));
            intent.putExtra("guide_img_row_1",
                    PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_doze_step_1));
            intent.putExtra("guide_img_row_2",
                    PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_doze_step_2));
            intent.putExtra("guide_img_row_3",
                    PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_doze_step_3));

            // show the guide shortly after the settings page was opened
            DelayedTaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        context.startActivity(intent);
                    }
                }
            }, 100);
        } catch (Exception ignored) {
        }
    }

    /**
     * Both the call-log step and the contact step end in the permission manager screen, which
     * setBackgroundProtectDone opens.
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

    @Override
    protected void doSystemDialing() {
        super.doSystemDialing();
        IPermissionGuideStrategy.isDefaultDialerSet();
    }

    @Override
    protected void doToast() {
        super.doToast();
        int sdkVersion = systemManagerVersion;
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
            // A SecurityException ends the step with nothing shown. Only ActivityNotFoundException
            // takes the main-screen fallback below.
            boolean started = startPermissionIntent(intent, "toast_permission", allowDirectJump);

            if (!started) {
                return;
            }
            Intent intent2 = new Intent(context, OuterPermissionActivity.class);
            intent2.putExtra("viewstub_id", R.layout.huawei_permission_general_guide);
            intent2.putExtra("huawei_general_guide_hintone",
                    StringUtils.getFormattedString(com.brasarel.mohuanshow.R.string.miui_permission_guide_template_one));
            intent2.putExtra("huawei_general_guide_hinttwo",
                    context.getString(R.string.huawei_permission_action_switch_on_v2));
            intent2.putExtra("huawei_general_guide_alt",
                    context.getString(R.string.huawei_permission_allowed));
            intent2.putExtra("huawei_general_guide_version",
                    sdkVersion);
            context.startActivity(intent2);
        } catch (SecurityException ignored) {
        } catch (ActivityNotFoundException e) {
            // fall back to the system manager main screen
            try {
                Intent intent = new Intent();
                intent.setClassName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.mainscreen.MainScreenActivity");
                startPermissionIntent(intent, "toast_permission", allowDirectJump);
            } catch (SecurityException | ActivityNotFoundException ignored) {
            }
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
     * Keys are chosen by Permission constant. Shortcut, ringtone, system dialing and the others
     * add nothing here. A permission listed twice in the config yields its key twice, and the
     * result keeps the config's order.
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
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Marking background protection done also opens the Huawei permission manager and, 100 ms
     * later, its guide. The screen opens whatever value done has, because done goes only to super.
     */
    @Override
    protected void setBackgroundProtectDone(boolean done) {
        super.setBackgroundProtectDone(done);
        try {
            Intent intent3 = new Intent();
            intent3.setClassName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");
            // The flag is final so the runnable can read it. The guide is shown only if this
            // launch succeeded.
            final boolean started = startPermissionIntent(intent3, "background_protect_permission", allowDirectJump);
            final Intent intent = new Intent(context, OuterPermissionActivity.class);
            intent.putExtra("viewstub_id",
                    R.layout.huawei_app_permission_guide_v2);

            DelayedTaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        context.startActivity(intent);
                    }
                }
            }, 100);

        } catch (SecurityException | ActivityNotFoundException ignored) {

        }
    }


}
