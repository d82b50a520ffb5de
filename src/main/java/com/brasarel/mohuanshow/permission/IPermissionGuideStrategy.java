/*
 * Guides the user through vendor-specific permission settings, one string action type at a time,
 * and tracks progress in preferences. dispatchAction records that the action ran, makes this
 * strategy the current one and routes to a do* hook. Most hooks show a toast when half-auto
 * setting is supported, remember the type in currentPermission and write a "setted_" flag.
 * getUnsetPermissions reads those flags back, using aliasMap, to list the guides still to show.
 * isPermissionDone and areAllDone instead use live checks from HalfAutoPermissionUtil or
 * "done_setted_" flags. Static maps supply titles, subtitles and bit flags per type, and static
 * helpers query and request the default dialer role.
 */
package com.brasarel.mohuanshow.permission;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.utils.DisplayUtils;
import com.brasarel.mohuanshow.permission.utils.Permission;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;
import com.brasarel.mohuanshow.permission.utils.ResourceUtils;
import com.brasarel.mohuanshow.permission.utils.StringUtils;
import com.brasarel.mohuanshow.permission.views.PermissionViewRegistry;
import com.brasarel.mohuanshow.permission.utils.WindowManagerLinearLayout;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;
import com.brasarel.mohuanshow.permission.vivo.VIVO_VERSION;
import com.brasarel.mohuanshow.permission.vivo.VivoGuideStrategy;
import com.brasarel.mohuanshow.permission.vivo.VivoPermissionGuideStrategyBase;
import com.brasarel.mohuanshow.permission.vivo.VivoOverlayChecker;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.factory.PermissionGuideRegistry;
import com.brasarel.mohuanshow.permission.dialer.base.baseutil.thread.DelayedTaskRunner;
import com.brasarel.mohuanshow.permission.dialer.base.ui.ToastManager;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses override the hooks (getPermissionList, doData, onActionIndex, the accessibility
 * callbacks, isPermissionNeeded) to change which guides exist and what each action does; the base
 * class supplies the bookkeeping around them.
 */
public abstract class IPermissionGuideStrategy {

    /**
     * Action type to main title, resolved from string resources when the class loads. Types with
     * no entry, such as "install_short_cut", "allow_noti_permission" or "meizu_white_list", give
     * null from get.
     */
    public static Map<String, String> sTitleMap;
    public static Map<String, String> sSubTitleMap;
    /**
     * The stored keys are action-type strings and the values are int flags, filled through a raw
     * HashMap, so get has to be called with the action-type string.
     */
    public static Map<Integer, Integer> sPermissionFlag;
    // Maps vendor-specific action types to the key their "setted_" flag is stored under
    public static Map aliasMap;

    /**
     * Set by most do* hooks to the type whose "setted_" flag they just wrote. doBackgroundRunning,
     * doDoze, doReadCallLog, doReadContact and setBackgroundProtectDone leave it unchanged.
     */
    protected String currentPermission;

    /**
     * Only doCallRingtone checks this before showing the auto-setting toast; every other hook that
     * shows the toast does so regardless.
     */
    public boolean showHint = true;

    /**
     * Used for resources, toasts, package-manager queries, starting settings activities and the
     * window manager behind showOverlay.
     */
    public Context context = null;

    // The strategy whose action was dispatched last. The accessibility service hands it its events.
    private static IPermissionGuideStrategy sCurrentStrategy;

    static {
        // Built once at class load, so every title and subtitle string is resolved at that moment
        // and stored as a plain String.
        sTitleMap = new MainTitleMap();
        sSubTitleMap = new SubTitleMap();
        sPermissionFlag = new PermissionFlagMap();
        aliasMap = new AliasMap();
    }

    public IPermissionGuideStrategy(Context context) {
        this.context = context;
    }

    /**
     * Decides done-ness per type: a short-circuit first, then live checks for the types in the
     * switch, and otherwise the stored "done_setted_" flag. A null actionType that reaches the
     * switch throws NullPointerException.
     */
    @TargetApi(value = 23)
    public boolean isPermissionDone(String actionType) {
        // When the DeviceQuirks iQOO check passes, the list contains "back_show_permission" and
        // overlays are not allowed, every type except back_show itself reports done, so only that
        // step stays pending.
        if (DeviceQuirks.isIqooSecureInstalled() && hasBackShowPermission() && !"back_show_permission".equals(actionType) && !VivoOverlayChecker.isOverlayAllowed(context)) {
            return true;
        }
        switch (actionType) {
            case "show_in_lockscreen_permission":
                return HalfAutoPermissionUtil.isShowInLockscreenPermissionDone();
            case "background_protect_permission":
                return HalfAutoPermissionUtil.isBackgroundProtectPermissionDone();
            case "install_short_cut":
                return HalfAutoPermissionUtil.isInstallShortCutDone();
            case "allow_noti_permission":
                return HalfAutoPermissionUtil.isAllowNotiPermissionGranted();
            case "system_dialing_permission":
                // Treated as done whenever the iQOO check passes, without asking
                // HalfAutoPermissionUtil.
                return (DeviceQuirks.isIqooSecureInstalled() || HalfAutoPermissionUtil.isSystemDialingPermissionDone());
            case "autoboot_permission":
                return HalfAutoPermissionUtil.isAutoBootPermissionGranted();
            case "toast_permission":
                return HalfAutoPermissionUtil.isToastPermissionGranted(context);
            case "dial_noti_permission":
                return HalfAutoPermissionUtil.isDialNotiPermissionGranted(context);
            case "call_ringtone_permission":
                return HalfAutoPermissionUtil.isCallRingtonePermissionGranted(context);
        }
        // "done_setted_" is a separate key from the "setted_" flags the do* hooks write;
        // startPermissionIntent sets it when no activity can handle the intent. Example:
        // "white_list" reads "done_setted_white_list" and defaults to false.
        return PreferenceUtils.getBoolean("done_setted_" + actionType, false);
    }

    /**
     * Null until some strategy has run dispatchAction; after that it is whichever strategy
     * dispatched most recently.
     */
    public static IPermissionGuideStrategy getCurrentStrategy() {
        return sCurrentStrategy;
    }

    /**
     * Public entry that forwards the index unchanged to onActionIndex, which does nothing in the
     * base class.
     */
    public void performActionIndex(int actionType) {
        onActionIndex(actionType);
    }

    protected void onActionIndex(int actionType) {
    }

    /**
     * Linear scan of getPermissionList, so a subclass that overrides the list also changes this
     * answer and the short-circuit in isPermissionDone.
     */
    public boolean hasBackShowPermission() {
        List permissionList = getPermissionList();
        for (int i = 0; i < permissionList.size(); ++i) {
            if (!permissionList.get(i).equals("back_show_permission")) {
                continue;
            }
            return true;
        }

        return false;
    }

    /**
     * The base implementations ignore both the service and the event, so a strategy reacts to
     * accessibility input only by overriding these.
     */
    public void onServiceConnected(AccessibilityService accessibilityService) {
    }

    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent, AccessibilityService accessibilityService) {
    }

    /**
     * Base hook for "data_permission" writes no flag, so getUnsetPermissions keeps listing that
     * type until a subclass writes "setted_data_permission".
     */
    protected void doData() {
    }

    /**
     * Also runs for "autoboot_2_permission", and the flag is still stored under
     * "autoboot_permission", which is not the key getUnsetPermissions reads for autoboot_2.
     */
    protected void doAutoboot() {
        showAutoSettingTip();
        this.currentPermission = "autoboot_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    protected void doBackShow() {
        showAutoSettingTip();
        this.currentPermission = "back_show_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * Shared by the generic and both oppo frozen/doze types. aliasMap points the oppo types at
     * this same key, so one write clears all three from getUnsetPermissions.
     */
    protected void doBackgroundFrozen() {
        showAutoSettingTip();
        this.currentPermission = "background_frozen_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * Shared by the lock, miui, smartision and huawei_v4 types, all writing
     * "setted_background_protect_permission_lock". Only the miui type is aliased to that key.
     */
    protected void doBackgroundProtectLock() {
        showAutoSettingTip();
        this.currentPermission = "background_protect_permission_lock";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * Writes a fixed key and leaves currentPermission as it was.
     */
    protected void doBackgroundRunning() {
        showAutoSettingTip();
        PreferenceUtils.putBoolean("setted_background_running_permission", true);
    }

    protected void doCallPhone() {
        showAutoSettingTip();
        this.currentPermission = "call_phone_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * The toast here depends on showHint, and this is the only hook that checks it.
     */
    protected void doCallRingtone() {
        if (showHint) {
            showAutoSettingTip();
        }
        this.currentPermission = "call_ringtone_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * Opens the write-settings page for the call-ringtone step; any failure is swallowed.
     */
    protected void openWriteSettingsPage() {
        try {
            HalfAutoPermissionUtil.openWriteSettingsPage(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * The general mask guide: the given picture with the template hint and a second hint.
     */
    protected Intent createMaskGuide(int picture, String hintTwo) {
        Intent intent = new Intent(context, OuterPermissionActivity.class);
        intent.putExtra("viewstub_id", R.layout.general_permission_guide_mask);
        intent.putExtra("guidepic_id", PermissionViewRegistry.getInstance().getView(picture));
        intent.putExtra("guide_hintone", StringUtils.getFormattedString(R.string.miui_permission_guide_template_one));
        intent.putExtra("guide_hinttwo", hintTwo);
        return intent;
    }

    /**
     * Same pattern as the other hooks; isPermissionDone for this type asks HalfAutoPermissionUtil
     * and does not read this flag.
     */
    protected void doDialNoti() {
        showAutoSettingTip();
        this.currentPermission = "dial_noti_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * The preference key spells the type exactly as dispatchAction's "doze_permisison", so lookups
     * by action type find it; currentPermission is not updated.
     */
    protected void doDoze() {
        showAutoSettingTip();
        PreferenceUtils.putBoolean("setted_doze_permisison", true);
    }

    protected void doInstallShortCut() {
        showAutoSettingTip();
        this.currentPermission = "install_short_cut";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * No toast is shown for the notification step.
     */
    protected void doNotification() {
        this.currentPermission = "notification";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    protected void doNotOptimizePower() {
        showAutoSettingTip();
        this.currentPermission = "don_not_optimize_power";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * Only writes the flag: no toast and no change to currentPermission; doReadContact below
     * behaves the same way.
     */
    protected void doReadCallLog() {
        PreferenceUtils.putBoolean("setted_read_calllog_permission", true);
    }

    protected void doReadContact() {
        PreferenceUtils.putBoolean("setted_read_contact_permission", true);
    }

    protected void doShowInLockscreen() {
        showAutoSettingTip();
        this.currentPermission = "show_in_lockscreen_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * No toast; isPermissionDone for this type ignores the flag and asks DeviceQuirks or
     * HalfAutoPermissionUtil.
     */
    protected void doSystemDialing() {
        this.currentPermission = "system_dialing_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * Also records the toast step inside HalfAutoPermissionUtil, whose isToastPermissionGranted is
     * what isPermissionDone checks for this type.
     */
    protected void doToast() {
        showAutoSettingTip();
        this.currentPermission = "toast_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
        HalfAutoPermissionUtil.markToastPermissionSetted();
    }

    /**
     * Serves "white_list", "meizu_white_list" and "zte_white_list", always storing
     * "setted_white_list". The vendor variants have no alias, so getUnsetPermissions reads their
     * own keys.
     */
    protected void doWhiteList() {
        showAutoSettingTip();
        this.currentPermission = "white_list";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * Resolves the same colour resource as getHighlightColor; override one of them to give titles
     * and highlights different colours.
     */
    protected int getTitleColor() {
        Resources resources = this.context.getResources();
        return resources.getColor(R.color.highlight_color);
    }

    /**
     * Default guide list from the registry; hasBackShowPermission and getUnsetPermissions both
     * read through this method, so overrides reach them.
     */
    public List<String> getPermissionList() {
        return PermissionGuideRegistry.getAllGuides();
    }

    protected int getHighlightColor() {
        Resources resources = this.context.getResources();
        return resources.getColor(R.color.highlight_color);
    }

    /**
     * The base returns an empty string for every type and does not consult sSubTitleMap.
     */
    protected String getSubtitle(String actionType, int titleId) {
        return "";
    }

    /**
     * Returns null, so any caller has to handle a null list.
     */
    @Deprecated
    public ArrayList getLegacyItems(int guideTitleId) {
        return null;
    }

    /**
     * Builds the list of guide names still to show, keeping the original names rather than their
     * alias keys.
     */
    protected ArrayList getUnsetPermissions() {
        ArrayList unsetPermissions = new ArrayList();
        // When a subclass reports that no permissions are needed, the result is an empty list and
        // no preference is read.
        if (!isPermissionNeeded()) {
            return unsetPermissions;
        }
        List permissions = this.getPermissionList();
        // ColorOS mode applies when a package from colorOsSafePackages is installed and the build
        // number is below 170500.
        boolean isColorOsSafe = PermissionHelper.isAnyPackageInstalled(PermissionHelper.colorOsSafePackages);
        if (isColorOsSafe) {
            try {
                // The build number is the last "_"-separated part of Build.DISPLAY. Example: a
                // suffix of 190101 is at least 170500 and turns ColorOS mode off. A non-numeric
                // suffix throws, is swallowed and leaves the mode on.
                String[] parts = Build.DISPLAY.split("_");
                int buildVersion = Integer.parseInt(parts[parts.length - 1]);
                if (buildVersion >= 170500) {
                    isColorOsSafe = false;
                }
            } catch (Exception ex) {

            }
        }

        // Resolves each item to its preference key through aliasMap. Example:
        // "oppo_doze_permission" reads "background_frozen_permission", which doBackgroundFrozen
        // writes.
        for (Object item : permissions) {
            String key;
            if (aliasMap.containsKey(item)) {
                key = (String) aliasMap.get(item);
            } else {
                key = (String) item;
            }

            // In ColorOS mode an item without "done_setted_" is listed even if its "setted_" flag
            // is true; items that are done fall through to the normal check below.
            if (isColorOsSafe && !PreferenceUtils.getBoolean("done_setted_" + key, false)) {
                unsetPermissions.add(item);
                continue;
            }

            // Outside ColorOS mode, having the "setted_" flag is enough to drop the item, whether
            // or not the setting was confirmed.
            if (PreferenceUtils.getBoolean("setted_" + key, false)) {
                continue;
            }

            unsetPermissions.add(item);
        }

        return unsetPermissions;
    }

    protected boolean shouldShowHint() {
        return true;
    }

    /**
     * Returning false makes getUnsetPermissions return an empty list.
     */
    protected boolean isPermissionNeeded() {
        return true;
    }

    /**
     * Compares the telecom default-dialer package with this app's package, using the adapter's
     * context because the method is static. Below M defaultDialer stays null, so the answer is
     * false for any non-null package name.
     */
    private static boolean isDefaultDialer() {
        Object telecomManager = PermissionAdapterHolder.getAdapter().getContext().getSystemService("telecom");
        String defaultDialer = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            defaultDialer = ((TelecomManager) telecomManager).getDefaultDialerPackage();
        }
        String packageName = PermissionAdapterHolder.getAdapter().getContext().getPackageName();
        return TextUtils.equals(defaultDialer, packageName);
    }

    /**
     * TelecomManager.getSystemDialerPackage is called by reflection. Any failure is printed and
     * gives null, and so does any release below M.
     */
    private static String getSystemDialerPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Object telecomManager = PermissionAdapterHolder.getAdapter().getContext().getSystemService("telecom");
                Method method = Class.forName("android.telecom.TelecomManager").getMethod("getSystemDialerPackage");
                return (String) method.invoke(telecomManager);
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * True when the configured permission list has no Permission.SYSTEM_DIALING entry, meaning the
     * dialer role is not part of this setup.
     */
    private static boolean lacksSystemDialingPermission() {
        List allPermissions = PermissionConfig.getInstance().getPermissions();
        for (Object permission : allPermissions) {
            if (permission.equals(Permission.SYSTEM_DIALING)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checked in order: role not configured, then true; VivoGuideStrategy.isVersion520, then the
     * real check; any other vivo device or a release below M, then true; otherwise the real check.
     * Example: a non-520 vivo on Android 10 returns true without asking telecom.
     */
    public static boolean isDefaultDialerSet() {
        if (lacksSystemDialingPermission()) {
            return true;
        }

        if (VivoGuideStrategy.isVersion520()) {
            return (isDefaultDialer());
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("vivo") || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return isDefaultDialer();
    }

    /**
     * The change counter goes up on every call, including below M where nothing else happens.
     */
    public static void requestDefaultDialer(Context activityContext) {
        PreferenceUtils.putInt("system_dialer_change_num", 1 + PreferenceUtils.getInt("system_dialer_change_num", 0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isDefaultDialerSet()) {
                // Both flags are set before the system dialog opens. FLAG_ACTIVITY_NEW_TASK lets
                // startActivity work from the adapter's context, which need not be an activity.
                PreferenceUtils.putBoolean("isDialer", true);
                PreferenceUtils.putBoolean("isChangePhone", true);
                Intent intent = new Intent();
                intent.setAction("android.telecom.action.CHANGE_DEFAULT_DIALER");
                intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", PermissionAdapterHolder.getAdapter().getContext().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PermissionAdapterHolder.getAdapter().getContext().startActivity(intent);
            } else {
                // When the role is already held, a PermissionGuideHalfAutoActivity caller gets its
                // onPause and then its onRestart called directly, in that order, without the real
                // lifecycle changing.
                if (activityContext instanceof PermissionGuideHalfAutoActivity) {
                    ((PermissionGuideHalfAutoActivity) activityContext).onPause();
                }

                if (activityContext instanceof PermissionGuideHalfAutoActivity) {
                    ((PermissionGuideHalfAutoActivity) activityContext).onRestart();
                }
            }
        }
    }

    /**
     * With useOwnPackage false the request names the reflected system dialer package, which is
     * null whenever getSystemDialerPackage fails or the release is below M.
     */
    public static void changeDefaultDialer(boolean useOwnPackage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction("android.telecom.action.CHANGE_DEFAULT_DIALER");
            intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME",
                    useOwnPackage ? PermissionAdapterHolder.getAdapter().getContext().getPackageName() : getSystemDialerPackage());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PermissionAdapterHolder.getAdapter().getContext().startActivity(intent);
        }
    }

    protected void doAllowNoti() {
        showAutoSettingTip();
        this.currentPermission = "allow_noti_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
    }

    /**
     * Shows a fixed toast only when HalfAutoPermissionUtil.halfAutoSupported is true; otherwise
     * the do* hooks stay silent.
     */
    private void showAutoSettingTip() {
        if (HalfAutoPermissionUtil.halfAutoSupported) {
            ToastManager.show(context, "正在自动设置，请勿中断");
        }
    }

    /**
     * Fixed at 25000 for every strategy unless a subclass overrides it.
     */
    public long getTimeout() {
        return 25000;
    }

    /**
     * TYPE_TOAST from KitKat (API 19) upward, TYPE_PHONE below. showOverlay picks its own window
     * type instead of calling this method.
     */
    public int getWindowType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            return WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    /**
     * Stores true under "setted_background_protect_permission" whatever the argument. aliasMap
     * maps the MIUI5 type to this key, while "call_permission" and "application_permission" are
     * checked under their own keys.
     */
    protected void setBackgroundProtectDone(boolean mIsSetted) {
        PreferenceUtils.putBoolean("setted_background_protect_permission", true);
    }

    /**
     * Posts the work through DelayedTaskRunner, so the overlay appears only after delayMillis,
     * built on this strategy's own context.
     */
    protected void showOverlay(final View overlay, Context context, long delayMillis) {
        DelayedTaskRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                Object systemService = IPermissionGuideStrategy.this.context.getSystemService("window");
                WindowManagerLinearLayout layout = new WindowManagerLinearLayout(IPermissionGuideStrategy.this.context);
                try {
                    // The overlay fills the wrapper layout. A failure here is swallowed and an
                    // empty wrapper is still shown.
                    layout.addView(overlay, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                } catch (Throwable ignored) {

                }
                // The first touch anywhere removes the whole wrapper. It returns false either way,
                // so the touch is not consumed, and a failed removal, such as a second touch after
                // removal, is swallowed.
                layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            ((WindowManager) systemService).removeView(layout);
                            return false;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                });
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.format = PixelFormat.RGBA_8888;
                // From Android O, apps can show overlays only as TYPE_APPLICATION_OVERLAY, so
                // TYPE_TOAST is used only on older releases.
                layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
                // Sized to the full screen as DisplayUtils reports it and centred.
                layoutParams.width = DisplayUtils.getScreenSize().width;
                layoutParams.height = DisplayUtils.getScreenSize().height;
                layoutParams.gravity = Gravity.CENTER;
                // If the window manager refuses the view, for example without overlay permission,
                // the error is swallowed and nothing is shown.
                try {
                    ((WindowManager) systemService).addView(layout, layoutParams);
                } catch (Throwable ignored) {

                }
            }
        }, delayMillis);
    }

    /**
     * Records the run and makes this strategy current before any hook runs, so hooks and later
     * accessibility events see it. An unknown type is still marked and made current, but no hook
     * runs.
     */
    public void dispatchAction(String actionType) {
        Log.e("actionTypeFunction", "actionType = " + actionType);
        markRun(actionType);
        sCurrentStrategy = this;
        if ("autoboot_permission".equals(actionType)) {
            doAutoboot();
        } else if ("autoboot_2_permission".equals(actionType)) {
            doAutoboot();
        } else if ("read_calllog_permission".equals(actionType)) {
            doReadCallLog();
        } else if ("read_contact_permission".equals(actionType)) {
            doReadContact();
        } else if ("background_protect_permission".equals(actionType)
                || "background_protect_permission_MIUI5".equals(actionType)) {
            // The MIUI5, call and application variants all share this write, so only the key
            // "setted_background_protect_permission" changes for them.
            setBackgroundProtectDone(false);
        } else if ("call_permission".equals(actionType)) {
            setBackgroundProtectDone(false);
        } else if ("application_permission".equals(actionType)) {
            setBackgroundProtectDone(false);
        } else if ("toast_permission".equals(actionType)) {
            doToast();
        } else if ("dial_noti_permission".equals(actionType)) {
            doDialNoti();
        } else if ("call_ringtone_permission".equals(actionType)) {
            doCallRingtone();
        } else if ("show_in_lockscreen_permission".equals(actionType)) {
            doShowInLockscreen();
        } else if ("back_show_permission".equals(actionType)) {
            doBackShow();
        } else if ("data_permission".equals(actionType)) {
            doData();
        } else if ("background_protect_permission_lock".equals(actionType)) {
            doBackgroundProtectLock();
        } else if ("background_protect_permission_miui".equals(actionType)) {
            doBackgroundProtectLock();
        } else if ("smartision_background_protect_permission".equals(actionType)) {
            doBackgroundProtectLock();
        } else if ("background_protect_permission_huawei_v4".equals(actionType)) {
            doBackgroundProtectLock();
        } else if ("meizu_white_list".equals(actionType)) {
            doWhiteList();
        } else if ("white_list".equals(actionType)) {
            doWhiteList();
        } else if ("zte_white_list".equals(actionType)) {
            doWhiteList();
        } else if ("notification".equals(actionType)) {
            doNotification();
        } else if ("call_phone_permission".equals(actionType)) {
            doCallPhone();
        } else if ("background_frozen_permission".equals(actionType)) {
            doBackgroundFrozen();
        } else if ("oppo_background_frozen_permission".equals(actionType)) {
            doBackgroundFrozen();
        } else if ("oppo_doze_permission".equals(actionType)) {
            doBackgroundFrozen();
        } else if ("background_running_permission".equals(actionType)) {
            doBackgroundRunning();
        } else if ("don_not_optimize_power".equals(actionType)) {
            doNotOptimizePower();
        } else if ("doze_permisison".equals(actionType)) {
            doDoze();
        } else if ("install_short_cut".equals(actionType)) {
            doInstallShortCut();
        } else if ("allow_noti_permission".equals(actionType)) {
            doAllowNoti();
        } else if ("system_dialing_permission".equals(actionType)) {
            doSystemDialing();
        }
    }

    /**
     * "isAutomatic" is rewritten only when it differs. A null intent returns false before any
     * "done_setted_" flag is written.
     */
    public boolean startPermissionIntent(Intent intent, String permission, boolean isAutomatic) {
        if (PreferenceUtils.getBoolean("isAutomatic", false) != isAutomatic) {
            PreferenceUtils.putBoolean("isAutomatic", isAutomatic);
        }
        if (intent == null) {
            return false;
        }
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the same set
        // startActivity can launch implicitly.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        HashMap data = new HashMap();
        if (infos != null && infos.size() > 0) {
            context.startActivity(intent);
            return true;
        } else {
            // With no handler the step counts as finished. Example: an unresolvable intent for
            // "white_list" sets "done_setted_white_list", and isPermissionDone("white_list") then
            // returns true.
            PreferenceUtils.putBoolean("done_setted_" + permission, true);
            data.put("key_specific_permission_result", 2 + "");
            // Same key as the line above, so the map ends up holding the permission name there,
            // not "2".
            data.put("key_specific_permission_result", permission);
            data.put("key_permission_automatic", isAutomatic + "");
            if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                VIVO_VERSION version = VivoPermissionGuideStrategyBase.getVivoVersion();
                String modelName = Build.MODEL;
                data.put("version", "" + version);
                data.put("model", modelName);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                // The oppo version is the versionName of "com.coloros.safecenter". If that package
                // is missing, getPackageInfo throws and the Android release is stored instead.
                try {
                    String modelName = Build.MODEL;
                    data.put("model", modelName);
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo("com.coloros.safecenter", 0);
                    data.put("version", pi.versionName);
                } catch (Exception ex) {
                    data.put("version", Build.VERSION.RELEASE);
                    ex.printStackTrace();
                }
            } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                String modelName = Build.MODEL;
                String version = Build.VERSION.RELEASE;
                data.put("model", modelName);
                data.put("version", version);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                String modelName = Build.MODEL;
                String version = Build.VERSION.RELEASE;
                data.put("model", modelName);
                data.put("version", version);
            }
            return false;
        }
    }

    /**
     * Written as the string "run" on every dispatch, under the raw action type with no alias
     * applied.
     */
    private void markRun(String permission) {
        PreferenceUtils.putString("run_" + permission, "run");
    }

    /**
     * Null or empty counts as all done. Otherwise it stops at the first type that isPermissionDone
     * rejects and returns false.
     */
    public boolean areAllDone(List<String> permissions) {
        if (permissions == null || permissions.size() == 0) {
            return true;
        }

        for (String permission : permissions) {
            boolean isDone = isPermissionDone(permission);
            if (!isDone) {
                return isDone;
            }
        }

        return true;
    }

    /**
     * The base creates no items and returns null.
     */
    protected AbstractGuideItem createGuideItem(String actionType, int iconRes) {
        return null;
    }

    /**
     * Action type to subtitle. Most are plain resource strings, but a few go through
     * StringUtils.getFormattedString, and the frozen and running variants share the oppo subtitle.
     */
    static final class SubTitleMap extends HashMap {
        SubTitleMap() {
            put("default_permission", ResourceUtils.getString(R.string.data_permission_main));
            put("autoboot_permission", ResourceUtils.getString(R.string.autoboot_permission_sub_title));
            put("autoboot_2_permission", ResourceUtils.getString(R.string.autoboot_permission_sub_title));
            put("background_protect_permission_MIUI5", StringUtils.getFormattedString(R.string.trust_application_permission_sub_title));
            put("background_protect_permission", ResourceUtils.getString(R.string.trust_application_permission_sub_title));
            put("toast_permission", ResourceUtils.getString(R.string.toast_permission_sub_title));
            put("background_protect_permission_lock", ResourceUtils.getString(R.string.background_protect_permission_sub_title));
            put("background_protect_permission_miui", ResourceUtils.getString(R.string.background_protect_permission_miui_sub_title));
            put("notification", ResourceUtils.getString(R.string.permission_open_notification_sub_title));
            put("call_phone_permission", StringUtils.getFormattedString(R.string.permission_call_phone_sub_title));
            put("background_frozen_permission", ResourceUtils.getString(R.string.background_frozen_permission_sub_title));
            put("oppo_background_frozen_permission", ResourceUtils.getString(R.string.background_frozen_permission_oppo_sub_title));
            put("oppo_doze_permission", ResourceUtils.getString(R.string.background_frozen_permission_oppo_sub_title));
            put("background_running_permission", ResourceUtils.getString(R.string.background_frozen_permission_oppo_sub_title));
            put("read_calllog_permission", ResourceUtils.getString(R.string.read_call_log_permission_sub_title));
            put("don_not_optimize_power", ResourceUtils.getString(R.string.miuiv6_back_ground_saorao));
            put("doze_permisison", ResourceUtils.getString(R.string.doze_permission_sub_title));
            put("read_contact_permission", ResourceUtils.getString(R.string.read_contact_permission_sub_title));
            put("dial_noti_permission", ResourceUtils.getString(R.string.dial_noti_permission_sub_title));
            put("call_ringtone_permission", ResourceUtils.getString(R.string.call_ringtone_permission_sub_title));
            put("show_in_lockscreen_permission", ResourceUtils.getString(R.string.show_in_lockscreen_permission_sub_title));
            put("back_show_permission", ResourceUtils.getString(R.string.back_show_permission_sub_title));
            put("allow_noti_permission", ResourceUtils.getString(R.string.vivo_allow_noti_permission_sub_title));
            put("install_short_cut", ResourceUtils.getString(R.string.allow_short_cut));
            put("system_dialing_permission", ResourceUtils.getString(R.string.system_dialing_permission));
        }
    }

    /**
     * Values are powers of two, so they can be ORed into one mask, e.g. toast 4 | notification 64
     * = 68. Several types share a value, such as 8 for data, call log and contacts, or 256 for the
     * frozen variants and power optimisation, so a mask cannot tell those apart.
     */
    static final class PermissionFlagMap extends HashMap {
        PermissionFlagMap() {
            put("autoboot_permission", 2);
            put("autoboot_2_permission", 2);
            put("default_permission", 2);
            put("data_permission", 8);
            put("background_protect_permission", 1);
            put("background_protect_permission_MIUI5", 1);
            put("call_permission", 1);
            put("toast_permission", 4);
            put("application_permission", 1);
            put("background_protect_permission_lock", 16);
            put("background_protect_permission_miui", 16);
            put("background_protect_permission_huawei_v4", 16);
            put("meizu_white_list", 32);
            put("zte_white_list", 32);
            put("white_list", 32);
            put("smartision_background_protect_permission", 16);
            put("notification", 64);
            put("call_phone_permission", 128);
            put("background_frozen_permission", 256);
            put("oppo_background_frozen_permission", 256);
            put("oppo_doze_permission", 256);
            put("read_calllog_permission", 8);
            put("read_contact_permission", 8);
            put("don_not_optimize_power", 256);
            put("doze_permisison", 2048);
            put("background_running_permission", 16);
            put("dial_noti_permission", 4096);
            put("call_ringtone_permission", 8192);
            put("show_in_lockscreen_permission", 16384);
            put("back_show_permission", 32768);
            put("allow_noti_permission", 65536);
            put("install_short_cut", 131072);
            put("system_dialing_permission", 262144);
        }
    }

    /**
     * Includes "power_optimization", which dispatchAction does not route, and has no title for
     * "install_short_cut", "allow_noti_permission" or "meizu_white_list".
     */
    static final class MainTitleMap extends HashMap {
        MainTitleMap() {
            put("default_permission", ResourceUtils.getString(R.string.data_permission_main));
            put("autoboot_permission", ResourceUtils.getString(R.string.autoboot_permission_main));
            put("autoboot_2_permission", ResourceUtils.getString(R.string.autoboot_permission_main_2));
            put("background_protect_permission_MIUI5", StringUtils.getFormattedString(R.string.trust_application_permission_main_miui5));
            put("call_permission", ResourceUtils.getString(R.string.trust_application_permission_main_miui6));
            put("background_protect_permission", ResourceUtils.getString(R.string.trust_application_permission_main));
            put("data_permission", ResourceUtils.getString(R.string.data_permission_main));
            put("toast_permission", ResourceUtils.getString(R.string.toast_permission_main));
            put("application_permission", ResourceUtils.getString(R.string.application_permission));
            put("background_protect_permission_lock", ResourceUtils.getString(R.string.background_protect_permission_main));
            put("background_protect_permission_miui", ResourceUtils.getString(R.string.background_protect_permission_miui));
            put("background_protect_permission_huawei_v4", ResourceUtils.getString(R.string.huawei_v4_background_protection_main));
            put("white_list", ResourceUtils.getString(R.string.white_list_permission_main));
            put("zte_white_list", ResourceUtils.getString(R.string.white_list_permission_main_zte));
            put("smartision_background_protect_permission", ResourceUtils.getString(R.string.smartision_background_protect_permission_main));
            put("notification", ResourceUtils.getString(R.string.permission_open_notification));
            put("call_phone_permission", ResourceUtils.getString(R.string.permission_call_phone));
            put("background_frozen_permission", ResourceUtils.getString(R.string.background_frozen_permission_main));
            put("oppo_background_frozen_permission", ResourceUtils.getString(R.string.oppo_background_frozen_permission_main));
            put("oppo_doze_permission", ResourceUtils.getString(R.string.doze_permission_main));
            put("background_running_permission", ResourceUtils.getString(R.string.oppo_background_runging_permission_main));
            put("power_optimization", ResourceUtils.getString(R.string.samsung_power_optimization_main_title));
            put("read_calllog_permission", ResourceUtils.getString(R.string.read_call_log_permission_main));
            put("don_not_optimize_power", ResourceUtils.getString(R.string.miuiv6_back_ground));
            put("doze_permisison", ResourceUtils.getString(R.string.doze_permission_main));
            put("read_contact_permission", ResourceUtils.getString(R.string.read_contact_permission_main));
            put("dial_noti_permission", ResourceUtils.getString(R.string.dial_noti_permission_main));
            put("call_ringtone_permission", ResourceUtils.getString(R.string.call_ringtone_permission));
            put("show_in_lockscreen_permission", ResourceUtils.getString(R.string.show_in_lockscreen_permission));
            put("back_show_permission", ResourceUtils.getString(R.string.back_show_permission));
            put("system_dialing_permission", ResourceUtils.getString(R.string.system_dialing_permission));
        }
    }

    /**
     * Each variant points at the key its shared hook actually writes: MIUI5 to
     * setBackgroundProtectDone's key, miui to doBackgroundProtectLock's and the oppo types to
     * doBackgroundFrozen's. A new variant routed to a shared hook needs an entry here, or
     * getUnsetPermissions keeps listing it.
     */
    static final class AliasMap extends HashMap {
        AliasMap() {
            put("background_protect_permission_MIUI5", "background_protect_permission");
            put("background_protect_permission_miui", "background_protect_permission_lock");
            put("oppo_background_frozen_permission", "background_frozen_permission");
            put("oppo_doze_permission", "background_frozen_permission");
        }
    }

}
