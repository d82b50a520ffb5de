/*
 * Guides the user through granting app permissions on Huawei devices by opening system-manager or
 * platform settings screens, then overlaying an in-app guide activity with hint text and step
 * pictures. Each do* override first calls its super method, then picks the settings activity by
 * systemManagerVersion (and in places huaweiVersionCode). It launches that activity through
 * startPermissionIntent with a permission key and allowDirectJump, and uses the boolean it returns
 * to decide whether the guide follows, either at once or posted to DelayedTaskRunner 100 ms later.
 * The toast, dial-notification, autoboot and both background-protect launches use the same keys
 * that getPermissionList builds from PermissionConfig.
 */
package com.brasarel.mohuanshow.permission.huawei.d2_2010;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.OuterPermissionActivity;
import com.brasarel.mohuanshow.permission.OuterTwoStepPermissionActivity;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.dialer.base.baseutil.thread.DelayedTaskRunner;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionAccessbilityHandlerBase;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionStrategyBase;
import com.brasarel.mohuanshow.permission.utils.Permission;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.permission.views.PermissionViewRegistry;

import java.util.ArrayList;
import java.util.List;

public class HuaweiD22010PermissionGuideStrategy extends HuaweiPermissionStrategyBase {
    public HuaweiD22010PermissionGuideStrategy(Context context) {
        super(context);
    }

    @Override
    protected void onActionIndex(int actionIndex) {
        // Action indices 1, 2 and 3 all lead to the same permission-manager page through
        // setBackgroundProtectDone(true). Any other index, such as 0 or 4, throws an
        // IllegalArgumentException with no message, so callers must stay within 1 to 3.
        if (3 == actionIndex || 1 == actionIndex || 2 == actionIndex) {
            setBackgroundProtectDone(true);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        // Every exception raised while building or starting these intents is swallowed by the
        // catch below, so a failed step leaves the user with no page and no guide.
        try {
            Intent intent = new Intent();
            // Versions 4 and 5 open the startup-app list with an immediate guide. Version 6 uses
            // the permission manager with a three-row guide. Version 9 opens the startup control
            // page with no guide, and every other version, 3 included, falls through to the
            // boot-start page.
            if (systemManagerVersion == 4 || systemManagerVersion == 5) {
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // A false result from startPermissionIntent ends the method before the guide is
                // built.
                boolean capable = startPermissionIntent(intent, "autoboot_permission", allowDirectJump);
                if (!capable) {
                    return;
                }
                // Reuses the intent variable for the guide. Its extras carry the layout id as
                // viewstub_id, two hint strings, an alternative text and the system manager
                // version.
                intent = new Intent(context, OuterPermissionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("viewstub_id", R.layout.huawei_permission_general_guide);
                intent.putExtra("huawei_general_guide_hintone", StringUtils.getFormattedString(R.string.miui_permission_guide_template_one));
                intent.putExtra("huawei_general_guide_hinttwo", context.getString(R.string.huawei_autoboot_protected_hinttwo_v2));
                intent.putExtra("huawei_general_guide_alt", context.getString(R.string.huawei_autoboot_permission_alt_v2));
                intent.putExtra("huawei_general_guide_version", systemManagerVersion);
                context.startActivity(intent);
            }
            else if (systemManagerVersion == 6) {
                intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                // The launch result is not checked here. It is captured as final so the delayed
                // runnable can read it, and the guide intent is built either way but started only
                // when capable is true.
                final boolean capable = startPermissionIntent(intent, "autoboot_permission", allowDirectJump);
                final Intent finalIntent = new Intent(context, OuterTwoStepPermissionActivity.class);
                finalIntent.putExtra("guide_text_row_1", StringUtils.getFormattedString(R.string.huawei_permission_5_0_autoboot_step_1_text));
                finalIntent.putExtra("guide_text_row_2", context.getString(R.string.huawei_permission_5_0_autoboot_step_2_text));
                finalIntent.putExtra("guide_text_row_3", context.getString(R.string.huawei_permission_5_0_autoboot_step_3_text));
                finalIntent.putExtra("guide_img_row_1", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_5_0_step_1));
                finalIntent.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_5_0_step_2));
                finalIntent.putExtra("guide_img_row_3", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_5_0_autoboot_step_3));
                // Only row 3 gets a gesture, and its left margin is passed as a dimension resource
                // id rather than a pixel value.
                finalIntent.putExtra("guide_gesture_row_3", true);
                finalIntent.putExtra("guide_gesture_maring_left_row_3", R.dimen.permission_oppo_trust_gesture_maring_left_step3);
                // The guide is started 100 ms later through DelayedTaskRunner, after the settings
                // launch call has returned. When capable is false the runnable does nothing.
                DelayedTaskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (capable) {
                            context.startActivity(finalIntent);
                        }
                    }
                }, 100);
            } else if (systemManagerVersion == 9){
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");

                // Version 9 only opens the page. The result is ignored and no guide follows.
                startPermissionIntent(intent, "autoboot_permission", allowDirectJump);
            } else {
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");

                boolean capable = startPermissionIntent(intent, "autoboot_permission", allowDirectJump);
                // The boot-start branch builds a single-mask guide with hint one formatted by
                // StringUtils; the remaining extras depend on the version below.
                Intent chineseIntent = new Intent(context, OuterPermissionActivity.class);
                chineseIntent.putExtra("viewstub_id", R.layout.huawei_permission_general_guide);
                chineseIntent.putExtra("huawei_general_guide_hintone", StringUtils.getFormattedString(R.string.miui_permission_guide_template_one));

                // Version 3 gets the v2 hint and no alt or version extras. Other versions reaching
                // this branch, for example 2 or 7, get the v1 hint plus the allowed-state alt text
                // and the version.
                if (systemManagerVersion == 3) {
                    chineseIntent.putExtra("huawei_general_guide_hinttwo", context.getString(R.string.huawei_autoboot_protected_hinttwo_v2));
                } else {
                    chineseIntent.putExtra("huawei_general_guide_hinttwo", context.getString(R.string.huawei_autoboot_protected_hinttwo_v1));

                    chineseIntent.putExtra("huawei_general_guide_alt", context.getString(R.string.huawei_permission_allowed));
                    chineseIntent.putExtra("huawei_general_guide_version", systemManagerVersion);

                    // For these versions a false launch result returns before the guide is
                    // started.
                    if (!capable) return;
                }

                context.startActivity(chineseIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 锁屏后台弹出界面
     */
    @Override
    protected void doBackgroundProtectLock() {
        super.doBackgroundProtectLock();
        // Only SecurityException and ActivityNotFoundException are caught here; any other
        // exception escapes the method.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            // The protect page is launched before the guide is built, and the result is used only
            // to gate the final startActivity.
            final boolean capable = startPermissionIntent(intent, "background_protect_permission_lock", allowDirectJump);
            Intent guideIntent = new Intent(context, OuterPermissionActivity.class);
            guideIntent.putExtra("viewstub_id", R.layout.general_permission_guide_mask);
            // Versions 6 and up get the v7 picture and hint, while lower versions, such as 3 or 5,
            // get the older ones.
            if (systemManagerVersion >= 6) {
                guideIntent.putExtra("guidepic_id", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_background_permission_item_v7));
            } else {
                guideIntent.putExtra("guidepic_id", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_background_permission_item));
            }
            // Unlike the other guides, hint one is formatted here with PermissionConfig's header
            // as the format argument instead of going through StringUtils.
            guideIntent.putExtra("guide_hintone", context.getString(R.string.miui_permission_guide_template_one, PermissionConfig.getInstance().getHeader()));
            if (systemManagerVersion >= 6) {
                guideIntent.putExtra("guide_hinttwo", StringUtils.getFormattedString(R.string.huawei_background_protected_hinttwo_v7));
            } else {
                guideIntent.putExtra("guide_hinttwo", StringUtils.getFormattedString(R.string.huawei_background_protected_hinttwo_v2));
            }

            if (!capable) return;

            context.startActivity(guideIntent);
        } catch (SecurityException | ActivityNotFoundException e) {
        }
    }

    /**
     * 呼叫铃声
     */
    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        try {
            // No guide is shown for this step. The write-settings page is opened by the helper,
            // and any exception it throws is dropped.
            HalfAutoPermissionUtil.openWriteSettingsPage(context);
        } catch (Exception e) {
        }
    }

    @Override
    protected void doToast() {
        super.doToast();
        try {
            // Versions 2, 4, 5, 6 and 9 share the add-view monitor page with an immediate guide.
            // Version 1 opens the system-manager main screen, version 3 the notification manager
            // with a delayed guide, and other versions act only when huaweiVersionCode is 900.
            switch (systemManagerVersion) {
                case 2:
                case 4:
                case 5:
                case 9:
                case 6: {
                    Intent intent = new Intent();
                    intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
                    boolean capable = startPermissionIntent(intent, "toast_permission", allowDirectJump);

                    // A false result returns before the guide is built, so the guide appears only
                    // after a successful launch.
                    if (!capable) return;

                    Intent chineseIntent = new Intent(context, OuterPermissionActivity.class);
                    chineseIntent.putExtra("viewstub_id", R.layout.huawei_permission_general_guide);
                    chineseIntent.putExtra("huawei_general_guide_hintone", StringUtils.getFormattedString(R.string.miui_permission_guide_template_one));

                    chineseIntent.putExtra("huawei_general_guide_hinttwo", context.getString(R.string.huawei_permission_action_switch_on_v2));

                    chineseIntent.putExtra("huawei_general_guide_alt", context.getString(R.string.huawei_permission_allowed));
                    chineseIntent.putExtra("huawei_general_guide_version", systemManagerVersion);

                    context.startActivity(chineseIntent);

                    break;
                }
                case 1: {
                    Intent intent = new Intent();
                    intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.SystemManagerMainActivity");

                    boolean capable = startPermissionIntent(intent, "toast_permission", allowDirectJump);
                    if (!capable) {
                        return;
                    }
                    Intent englishIntent = new Intent(context, OuterPermissionActivity.class);

                    // The version-1 guide passes only its layout id; no hint extras are set.
                    englishIntent.putExtra("viewstub_id", R.layout.huawei_toast_permission_guide_v1);

                    context.startActivity(englishIntent);
                    break;
                }
                case 3: {
                    Intent intent = new Intent();
                    intent.setClassName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");

                    // Captured as final for the delayed runnable; the guide starts 100 ms later
                    // only if the launch succeeded.
                    final boolean capable = startPermissionIntent(intent, "toast_permission", allowDirectJump);

                    final Intent finalIntent = new Intent(context, OuterPermissionActivity.class);

                    finalIntent.putExtra("viewstub_id", R.layout.huawei_toast_permission_guide_v3);

                    DelayedTaskRunner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (capable) {
                                context.startActivity(finalIntent);
                            }
                        }
                    }, 100);

                    break;
                }
                default: {
                    // For example, systemManagerVersion 7 with huaweiVersionCode 900 gets the
                    // two-step guide. Version 7 with any other code breaks out of the switch and
                    // nothing is opened.
                    if (HuaweiPermissionStrategyBase.huaweiVersionCode == 900) {
                        Intent intent = new Intent();
                        intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                        final boolean capable = startPermissionIntent(intent, "toast_permission", allowDirectJump);
                        final Intent finalIntent = new Intent(context, OuterTwoStepPermissionActivity.class);
                        finalIntent.putExtra("guide_text_row_1", context.getString(R.string.huawei_permission_9_toast_step_1_text));
                        finalIntent.putExtra("guide_text_row_2", context.getString(R.string.huawei_permission_9_toast_step_2_text));
                        finalIntent.putExtra("guide_img_row_1", R.mipmap.permission_icon_with_point);
                        finalIntent.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_9_toast_step_2));
                        finalIntent.putExtra("guide_gesture_maring_left_row_2", R.dimen.dimen_130);
                        // Row 2 carries the gesture, with its left margin given as a dimension
                        // resource id.
                        finalIntent.putExtra("guide_gesture_row_2", true);

                        DelayedTaskRunner.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (capable) {
                                    context.startActivity(finalIntent);
                                }
                            }
                        }, 100);
                    }

                    break;
                }
            }
        } catch (Exception e) {
            // Any exception thrown synchronously in the switch lands here, and the system
            // manager's main screen is tried instead under the same toast key. A failure there is
            // dropped.
            try {
                Intent intent = new Intent();
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
                startPermissionIntent(intent, "toast_permission", allowDirectJump);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * 读取联系人
     */
    @Override
    protected void doReadContact() {
        super.doReadContact();
        // Reading contacts has no page of its own. It reuses the permission-manager route of
        // setBackgroundProtectDone.
        setBackgroundProtectDone(true);
    }

    /**
     * 读取通话记录
     */
    @Override
    protected void doReadCallLog() {
        super.doReadCallLog();
        // Takes the same permission-manager route as doReadContact.
        setBackgroundProtectDone(true);
    }

    @Override
    protected void doWhiteList() {
        super.doWhiteList();
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
            // Opens the main screen under the white_list key with no guide, and the launch result
            // is unused.
            startPermissionIntent(intent, "white_list", allowDirectJump);
        } catch (SecurityException | ActivityNotFoundException e) {
        }
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        // Only ActivityNotFoundException is caught here; any other exception escapes the method.
        try {
            // Uses the platform notification-listener settings action rather than a Huawei
            // component, so this step does not depend on systemManagerVersion.
            boolean capable = startPermissionIntent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), "dial_noti_permission", allowDirectJump);
            if (!capable) {
                return;
            }

            Intent chineseIntent = new Intent(context, OuterPermissionActivity.class);
            // Uses the generic mask guide layout with a single picture and two hints.
            chineseIntent.putExtra("viewstub_id", R.layout.general_permission_guide_mask);
            chineseIntent.putExtra("guidepic_id", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_noti_vivo_4_0));

            chineseIntent.putExtra("guide_hintone", StringUtils.getFormattedString(R.string.miui_permission_guide_template_one));

            chineseIntent.putExtra("guide_hinttwo", context.getString(R.string.call_ringtone_permission2));

            context.startActivity(chineseIntent);

        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 禁止电池优化（休眠）
     */
    @Override
    protected void doDoze() {
        super.doDoze();
        try {
            // Opens the platform battery-optimization list. The guide is always a three-row
            // two-step guide, and the branch below only chooses which texts and pictures it shows.
            final boolean capable = startPermissionIntent(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"), "doze_permisison", allowDirectJump);
            // With huaweiVersionCode 900, rows 1 and 3 use the version-9 texts and all three rows
            // use the version-9 pictures. The row 2 text is the same in both branches.
            if (HuaweiPermissionStrategyBase.huaweiVersionCode == 900) {
                final Intent finalIntent = new Intent(context, OuterTwoStepPermissionActivity.class);
                finalIntent.putExtra("guide_text_row_1", context.getString(R.string.huawei_permission_9_doze_step1_text));
                finalIntent.putExtra("guide_text_row_2", StringUtils.getFormattedString(R.string.huawei_permission_doze_step2_text));
                finalIntent.putExtra("guide_text_row_3", context.getString(R.string.huawei_permission_9_doze_step3_text));

                finalIntent.putExtra("guide_img_row_1", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_9_doze_step_1));
                finalIntent.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_9_doze_step_2));
                finalIntent.putExtra("guide_img_row_3", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_9_doze_step_3));

                DelayedTaskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (capable) {
                            context.startActivity(finalIntent);
                        }
                    }
                }, 100);
            } else {
                final Intent finalIntent = new Intent(context, OuterTwoStepPermissionActivity.class);
                finalIntent.putExtra("guide_text_row_1", context.getString(R.string.huawei_permission_doze_step1_text));
                finalIntent.putExtra("guide_text_row_2", StringUtils.getFormattedString(R.string.huawei_permission_doze_step2_text));
                finalIntent.putExtra("guide_text_row_3", context.getString(R.string.huawei_permission_doze_step3_text));

                finalIntent.putExtra("guide_img_row_1", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_doze_step_1));
                finalIntent.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_doze_step_2));
                finalIntent.putExtra("guide_img_row_3", PermissionViewRegistry.getInstance().getView(R.mipmap.huawei_permission_doze_step_3));
                DelayedTaskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (capable) {
                            context.startActivity(finalIntent);
                        }
                    }
                }, 100);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void setBackgroundProtectDone(boolean status) {
        // The status argument is passed only to super. This override opens the permission manager
        // for true and false alike, which is why onActionIndex, doReadContact and doReadCallLog
        // all land on the same page.
        super.setBackgroundProtectDone(status);
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            // Launched under the background_protect_permission key, the same key getPermissionList
            // emits for TRUST_APP.
            final boolean capable = startPermissionIntent(intent, "background_protect_permission", allowDirectJump);
            final Intent finalIntent = new Intent(context, OuterPermissionActivity.class);
            finalIntent.putExtra("viewstub_id", R.layout.huawei_app_permission_guide_v2);
            // As in the other delayed guides, the guide starts 100 ms later and only when the
            // launch reported capable.
            DelayedTaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (capable) {
                        context.startActivity(finalIntent);
                    }
                }
            }, 100);
        } catch (SecurityException | ActivityNotFoundException e) {
        }
    }

    @Override
    public HuaweiPermissionAccessbilityHandlerBase getAccessibilityHandler() {
        // This strategy provides no accessibility handler, so callers receive null and must handle
        // that case.
        return null;
    }

    @Override
    public ArrayList getPermissionList() {
        // Returns a raw list of String keys in the order PermissionConfig lists its permissions;
        // an empty config yields an empty list.
        ArrayList mList = new ArrayList();
        List<Permission> permissions = PermissionConfig.getInstance().getPermissions();
        // A permission listed twice in the config yields its key twice. Shortcut, system dialing
        // and the constants not listed add nothing.
        for (Permission permission : permissions) {
            // permission keys are chosen by the enum constant
            switch (permission) {
                case TOAST:
                    mList.add("toast_permission");
                    break;
                case CALL_RINGTONE:
                    mList.add("call_ringtone_permission");
                    break;
                case DIAL_NOTI:
                    mList.add("dial_noti_permission");
                    break;
                case AUTO_BOOT:
                    mList.add("autoboot_permission");
                    break;
                // BACKGROUND_PROTECT maps to the lock-screen key used by doBackgroundProtectLock,
                // and TRUST_APP maps to the key used by setBackgroundProtectDone.
                case BACKGROUND_PROTECT:
                    mList.add("background_protect_permission_lock");
                    break;
                case TRUST_APP:
                    mList.add("background_protect_permission");
                    break;
            }
        }
        return mList;
    }
}
