package com.brasarel.mohuanshow.permission.samsung;

import android.accessibilityservice.AccessibilityService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.accessibility.AccessibilityEvent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.OuterTwoStepPermissionActivity;
import com.brasarel.mohuanshow.permission.OuterTwoStepPermissionActivityForSamsung;
import com.brasarel.mohuanshow.permission.dialer.base.baseutil.thread.DelayedTaskRunner;
import com.brasarel.mohuanshow.permission.samsung.guide.SMGuideBase;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.permission.views.PermissionViewRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide view and the accessibility guide are picked once, from device info, at construction.
 * In preview mode overlays and follow-up guide activities are skipped, but isPreviewMode is still
 * passed to startPermissionIntent.
 */
public class SamsungPermissionStrategy extends SamsungPermissionStrategyBase {
    private String tag = SamsungPermissionStrategy.class.getSimpleName();

    private SamsungDeviceInfo deviceInfo;
    private SMGuideBase guideHelper;
    private SamsungGuideView guideView;
    private boolean isPreviewMode;

    public SamsungPermissionStrategy(Context context, boolean isPreviewMode) {
        super(context);
        this.isPreviewMode = isPreviewMode;
        // deviceInfo must be set before createView and createGuide, which both read it. Either may
        // return null for unsupported releases.
        this.deviceInfo = getDeviceInfo();

        this.guideView = SamsungGuideView.createView(deviceInfo, context);

        this.guideHelper = SMGuideBase.createGuide(deviceInfo, context);
    }

    //////////////////////////////////////////////////////
    //  Accessibility Callback Methods
    @Override
    public void onAccessibilityEvent(final AccessibilityEvent event, final AccessibilityService service) {
        // Dumps the window tree for every event, even when there is no guide helper.
        com.brasarel.mohuanshow.permission.PermissionHelper.dumpWindowTree(service);

        if (guideHelper != null && event != null) {
            // eventType tells the guide which action was started last, so it can act on the
            // matching settings page.
            guideHelper.onAccessibilityEvent(event, service, this.eventType);
        }
    }

    //////////////////////////////////////////////////
    //  Action Button Event Callback Method
    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        // The overlay is shown before the settings page is launched.
        if (!isPreviewMode && guideView != null && context != null) {
            showOverlay(guideView.getAutobootView(), context, 200);
        }
        try {
            if (guideView != null && context != null) {
                startPermissionIntent(guideView.getAutobootIntent(), "autoboot_permission", isPreviewMode);
            }
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
    }

    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        try {
            // Any exception is swallowed here, not only ActivityNotFoundException.
            HalfAutoPermissionUtil.openWriteSettingsPage(context);
        } catch (Exception e) {
        }
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        // Unlike the other actions, preview mode returns before startPermissionIntent is reached.
        if (isPreviewMode) {
            return;
        }
        try {
            if (guideView == null) {
                return;
            }

            if (guideView != null && context != null) {
                startPermissionIntent(guideView.getDialNotiIntent(), "dial_noti_permission", isPreviewMode);
            }
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
    }

    @Override
    protected void doDoze() {
        super.doDoze();
        if (!isPreviewMode && guideView != null) {
            showOverlay(guideView.getDozeView(), context, 200);
        }
        try {
            if (guideView == null) {
                return;
            }
            if (context == null) {
                return;
            }
            startPermissionIntent(guideView.getDozeIntent(), "doze_permisison", isPreviewMode);
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
    }

    @Override
    protected void doNotification() {
        super.doNotification();
        if (!isPreviewMode && guideView != null) {
            showOverlay(guideView.getNotificationView(), context, 200);
        }
        try {
            if (guideView == null) {
                return;
            }
            if (context == null) {
                return;
            }
            startPermissionIntent(guideView.getNotificationIntent(), "notification", isPreviewMode);
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
    }

    @Override
    protected void doReadCallLog() {
        super.doReadCallLog();
        try {
            // This device check comes before the release check. It opens the launcher entry of the
            // Settings package, then a three-row guide.
            if(DeviceQuirks.isSamsungN9009Api19()) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage("com.android.settings");

                boolean intentResult = startPermissionIntent(intent, "read_calllog_permission", isPreviewMode);
                // The guide activity is shown only outside preview mode and only if the settings
                // launch succeeded.
                if (isPreviewMode || !intentResult) {
                    return;
                }

                // launch the guide activity
                final Intent intent2 = new Intent(context, OuterTwoStepPermissionActivityForSamsung.class);
                // NEW_TASK is needed because context may not be an Activity.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("guide_text_row_1", context.getString(R.string.permission_samsung_v4_app_detail_step_1));
                intent2.putExtra("guide_img_row_1", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v4_app_detail_step_1));
                intent2.putExtra("guide_text_row_2", StringUtils.getFormattedString(R.string.permission_samsung_v4_app_detail_step_2));
                intent2.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v4_app_detail_step_2));
                intent2.putExtra("guide_text_row_3", context.getString(R.string.permission_samsung_v4_readcalllog_step_3));
                intent2.putExtra("guide_img_row_3", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v4_readcalllog_step_3));
                // The guide activity starts 300 ms after the settings page launch, so it comes
                // after that page.
                DelayedTaskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent2);
                    }
                }, 300);

                return;
            }
            // Only releases 6 and 7 get the app-details guide; other releases do nothing here.
            if (!(deviceInfo.versionNum == 6 || deviceInfo.versionNum == 7)) {
                return;
            }

            final Intent appDetailIntent = new Intent();
            appDetailIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The "package:" URI opens this app's own details page.
            appDetailIntent.setData(Uri.parse("package:" + context.getPackageName()));

            boolean intentResult = startPermissionIntent(appDetailIntent, "read_calllog_permission", isPreviewMode);

            if (isPreviewMode) {
                return;
            }
            if (!intentResult) {
                return;
            }

            // launch the guide activity
            final Intent intent = new Intent(context, OuterTwoStepPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("guide_text_row_1", context.getString(R.string.permission_samsung_v6_app_detail_step_1));
            intent.putExtra("guide_img_row_1", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v6_app_detail_step_1));

            intent.putExtra("guide_text_row_2", context.getString(R.string.permission_samsung_v6_readcalllog_step_2));

            // Row 2 text is shared by 6 and 7; only the image differs.
            if (deviceInfo.versionNum == 6) {
                intent.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v6_readcalllog_step_2));
            } else {
                intent.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v7_readcalllog_step_2));
            }
            DelayedTaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, 300);

        } catch (ActivityNotFoundException activityNotFoundException) {

        }
    }

    @Override
    protected void doReadContact() {
        super.doReadContact();
        try {

            // Same flow as doReadCallLog, with the contact step strings and images.
            if(DeviceQuirks.isSamsungN9009Api19()) {

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage("com.android.settings");

                boolean intentResult = startPermissionIntent(intent, "read_contact_permission", isPreviewMode);
                if (isPreviewMode || !intentResult) {
                    return;
                }

                // launch the guide activity
                final Intent intent2 = new Intent(context, OuterTwoStepPermissionActivityForSamsung.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("guide_text_row_1", context.getString(R.string.permission_samsung_v4_app_detail_step_1));
                intent2.putExtra("guide_img_row_1", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v4_app_detail_step_1));
                intent2.putExtra("guide_text_row_2", StringUtils.getFormattedString(R.string.permission_samsung_v4_app_detail_step_2));
                intent2.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v4_app_detail_step_2));
                intent2.putExtra("guide_text_row_3", context.getString(R.string.permission_samsung_v4_readcontact_step_3));
                intent2.putExtra("guide_img_row_3", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v4_readcontact_step_3));
                DelayedTaskRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent2);
                    }
                }, 300);

                return;
            }

            if (!(deviceInfo.versionNum == 6 || deviceInfo.versionNum == 7)) {
                return;
            }

            final Intent appDetailIntent = new Intent();
            appDetailIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            appDetailIntent.setData(Uri.parse("package:" + context.getPackageName()));

            boolean intentResult = startPermissionIntent(appDetailIntent, "read_contact_permission", isPreviewMode);

            if (isPreviewMode) {
                return;
            }
            if (!intentResult) {
                return;
            }

            // launch the guide activity
            final Intent intent = new Intent(context, OuterTwoStepPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("guide_text_row_1", context.getString(R.string.permission_samsung_v6_app_detail_step_1));
            intent.putExtra("guide_img_row_1", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v6_app_detail_step_1));
            intent.putExtra("guide_text_row_2", context.getString(R.string.permission_samsung_v6_readcontact_step_2));
            if (deviceInfo.versionNum == 6) {
                intent.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v6_readcontact_step_2));
            } else {
                intent.putExtra("guide_img_row_2", PermissionViewRegistry.getInstance().getView(R.mipmap.permission_samsung_v7_readcontact_step_2));
            }
            DelayedTaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, 300);

        } catch (ActivityNotFoundException activityNotFoundException) {

        }
    }

    @Override
    protected void doShowInLockscreen() {
        super.doShowInLockscreen();
        final Intent intent = new Intent();
        intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // The overlay-permission page for this app is used for the lockscreen permission. Any
        // failure to start it is swallowed.
        intent.setData(Uri.parse(PermissionHelper.packageScheme + ":" + context.getPackageName()));
        try {
            startPermissionIntent(intent, "show_in_lockscreen_permission", isPreviewMode);
        } catch (Exception e) {
        }
    }

    @Override
    protected void doSystemDialing() {
        super.doSystemDialing();
        IPermissionGuideStrategy.requestDefaultDialer(context);
    }

    @Override
    protected void doToast() {
        super.doToast();
        if (!isPreviewMode && guideView != null) {
            showOverlay(guideView.getToastView(), context, 200);
        }
        try {
            if (guideView != null && context != null) {
                startPermissionIntent(guideView.getToastIntent(), "toast_permission", isPreviewMode);
            }
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
    }

    @Override
    protected boolean isPermissionNeeded() {
        // Always reports the permission as needed for Samsung devices.
        return true;
    }

    @Override
    protected int getTitleColor() {
        return context.getResources().getColor(R.color.samsung);
    }


    @Override
    protected int getHighlightColor() {
        return context.getResources().getColor(R.color.samsung_pressed);
    }

    @Override
    public List getPermissionList() {
        // remove(Object) drops the first match and ignores missing keys, so removing the same key
        // twice is harmless.
        List permissionList = super.getPermissionList();

        permissionList.remove("call_phone_permission");
        permissionList.remove("don_not_optimize_power");

        // Releases 6 and 8 also drop autoboot; release 7 keeps it and otherwise removes the same
        // keys.
        if (deviceInfo.versionNum == 6) {
            permissionList.remove("back_show_permission");
            permissionList.remove("install_short_cut");
            permissionList.remove("background_protect_permission_lock");

            permissionList.remove("background_protect_permission");
            permissionList.remove("show_in_lockscreen_permission");
            permissionList.remove("allow_noti_permission");
            permissionList.remove("don_not_optimize_power");
            permissionList.remove("autoboot_permission");

        } else if (deviceInfo.versionNum == 7) {
            permissionList.remove("back_show_permission");
            permissionList.remove("install_short_cut");
            permissionList.remove("background_protect_permission_lock");

            permissionList.remove("background_protect_permission");
            permissionList.remove("show_in_lockscreen_permission");
            permissionList.remove("allow_noti_permission");
            permissionList.remove("don_not_optimize_power");
        } else if (deviceInfo.versionNum == 8) {
            permissionList.remove("autoboot_permission");
            permissionList.remove("back_show_permission");
            permissionList.remove("install_short_cut");
            permissionList.remove("background_protect_permission_lock");

            permissionList.remove("background_protect_permission");
            permissionList.remove("show_in_lockscreen_permission");
            permissionList.remove("allow_noti_permission");
            permissionList.remove("don_not_optimize_power");
        } else if (DeviceQuirks.isSamsungN9009Api19()) {
            permissionList = new ArrayList<String>(1);
            permissionList.add("dial_noti_permission");
        }
        return permissionList;
    }
}
