/*
 * Runs package and intent queries through the PackageManager of the context held by
 * PermissionAdapterHolder's adapter. From those results it derives a yes-or-no overlay answer
 * based on device and ROM traits, and decides whether the auto-boot guide is needed. Package
 * checks funnel through isPackageInstalledCached, which DeviceQuirks also uses. The overlay
 * decision walks a fixed vendor order: Samsung 6/7 builds, then OPPO/ColorOS, Huawei, MIUI V6 to
 * V11, Meizu, and finally OnePlus. The overlay result is kept in a static field after the first
 * computation.
 */
package com.brasarel.mohuanshow.permission.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.meizu.MeizuPermissionStrategy;
import com.brasarel.mohuanshow.permission.oneplus.OnePlusLegacyStrategy;
import com.brasarel.mohuanshow.permission.oppo.OppoColorOSPermissionGuideStrategy;

import java.util.HashSet;
import java.util.Locale;

public class PermissionHelper {

    public static String packageScheme = "package";
    public static String settingsPackage = "com.android.settings";
    public static String appDetailsAction = "android.settings.APPLICATION_DETAILS_SETTINGS";
    public static String overlaySettingsActivity = "com.android.settings.Settings.AppDrawOverlaySettingsActivity";
    public static String highPowerActivity = "com.android.settings.Settings.HighPowerApplicationsActivity";
    public static String smartManagerCstyleDashboardActivity = "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity";
    public static String blockNotificationActivity = "com.android.settings.Settings.BlockNotificationListActivity";
    public static String samsungSmPackage = "com.samsung.android.sm";
    public static String samsungSmCnPackage = "com.samsung.android.sm_cn";
    public static String securitySettingsActivity = "com.android.settings.Settings.SecuritySettingsActivity";
    public static String smartManagerDashboardActivity = "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity";

    public static String[] oppoSafePackages = {"com.oppo.safe"};
    public static String[] colorSafePackages = {"com.color.safecenter"};
    public static String[] colorOsSafePackages = {"com.coloros.safecenter"};
    public static String[] samsungPackages = {
            "com.samsung.memorymanager",
            samsungSmPackage,
            "com.samsung.android.svoice",
            "com.samsung.networkui",
            "com.samsung.android.contacts",
            "com.samsung.android.SettingsReceiver",
            samsungSmCnPackage
    };
    public static String[] ztePackages = {
            "com.zte.heartyservice",
            "com.zte.smartpower"
    };

    public static boolean isPackageInstalled(String packageName) {
        // Any exception, including the one thrown when the package is absent, yields false; the
        // returned package info is discarded.
        try {
            PermissionAdapterHolder.getAdapter().
                    getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getPackageVersion(String packageName) {
        PackageManager pm = PermissionAdapterHolder.getAdapter().getContext().getPackageManager();
        // The version starts empty and stays empty if the lookup throws, so a missing package
        // gives "" instead of an exception.
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(packageName, 0).versionName;
        } catch (Exception ex) {
            // version stays empty when the package can't be read
        }
        return versionName;
    }

    private static boolean cacheDisabled = false;
    /**
     * While caching is enabled and this set is non-empty, membership in it replaces the
     * PackageManager query.
     */
    private static HashSet cachedPackages = new HashSet<String>();

    public static boolean isPackageInstalledCached(String packageName) {
        // This falls back to isPackageInstalled on every call while the set is empty or
        // cacheDisabled is true; otherwise the answer comes from the set alone.
        return cacheDisabled || cachedPackages.size() <= 0 ?
                isPackageInstalled(packageName) : cachedPackages.contains(packageName);
    }

    /**
     * A null value means not yet computed; after the first call, the field holds the result for
     * the rest of the process.
     */
    private static Boolean cachedOverlayResult = null;

    public static boolean isOverlayPermissionGranted() {
        if (cachedOverlayResult == null) {
            // Only the first call computes the result, so later changes in device state are not
            // seen here. Calling computeOverlayPermission directly recomputes the answer without
            // updating this field.
            cachedOverlayResult = computeOverlayPermission();
        }
        return cachedOverlayResult;
    }

    public static boolean computeOverlayPermission() {
        if (DeviceQuirks.isAndroid6Rom() || DeviceQuirks.isAndroid7Rom()) {
            // SM-N9500 skips this shortcut and goes through the general chain below; every other
            // model in this branch returns at once.
            if (!"SM-N9500".equals(Build.MODEL))
                // Samsung on Android 6/7: true unless this SM-C9000 build
                return !("SM-C9000".equals(Build.MODEL) && Build.TIME >= 1504257263000L);
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // If no activity handles the accessibility settings action, the answer is false before any
        // vendor check runs.
        if (!isIntentResolvable(intent)) return false;
        // Branch order matters: a device with an OPPO safe-center package never reaches the Huawei
        // or MIUI tests, even if those would also match.
        if (isAnyPackageInstalled(colorOsSafePackages)
                || isAnyPackageInstalled(colorSafePackages)
                || isAnyPackageInstalled(oppoSafePackages)) {
            if (OppoColorOSPermissionGuideStrategy.supportsOverlayGuide()) return true;
            try {
                String display = Build.DISPLAY;
                String[] strings = display.split("_");
                // Takes the part after the last underscore in Build.DISPLAY, e.g. "X_170600" ->
                // 170600.
                String lastString = strings[strings.length - 1];
                // Values from 170500 to 170602 give false, e.g. 170600. Other values up to 170705
                // give true (e.g. 160000 or 170603), and higher values give false (e.g. 170800). A
                // non-numeric tail throws and lands in the catch, which returns true.
                if (Integer.parseInt(lastString) >= 170500 && Integer.parseInt(lastString) < 170603)
                    return false;
                return Integer.parseInt(lastString) <= 170705;
            } catch (Exception e) {
                return true;
            }
        } else if (isPackageInstalledCached("com.huawei.systemmanager")) {
            // An SDK below 19 gives false; otherwise the Huawei strategy must report that a hint
            // is due before the locale test runs.
            if (Build.VERSION.SDK_INT < 19) return false;
            if (!new HuaweiPermissionGuideStrategy(PermissionAdapterHolder.getAdapter().getContext()).shouldShowHint())
                return false;
            // True for English in any country, or for Chinese with country CN; e.g. zh-TW gives
            // false.
            return Locale.getDefault().getLanguage().equals("en")
                    || (Locale.getDefault().getLanguage().equals("zh")
                    && Locale.getDefault().getCountry().equals("CN"));
        } else if (DeviceQuirks.isMiuiV6()) {
            return false;
        } else if (DeviceQuirks.isMiuiV7()) {
            return false;
        } else if (DeviceQuirks.isMiuiV8()) {
            // MIUI V8 gives false for builds at or after this build time, or with an incremental
            // starting "V8.2"; all other V8 builds fall to the same locale test as Huawei.
            if (Build.TIME >= 1503128052000L)
                return false;
            if (Build.VERSION.INCREMENTAL.startsWith("V8.2")) // 8.2.x
                return false;
            return Locale.getDefault().getLanguage().equals("en")
                    || (Locale.getDefault().getLanguage().equals("zh")
                    && Locale.getDefault().getCountry().equals("CN"));
        } else if (DeviceQuirks.isMiuiV9()) {
            // V9, V10 and V11 return true outright, while V6 and V7 above return false.
            return true;
        } else if (DeviceQuirks.isMiuiV10()) {
            return true;
        } else if (DeviceQuirks.isMiuiV11()) {
            return true;
        } else if (isPackageInstalledCached("com.meizu.safe")) {
            return MeizuPermissionStrategy.isMeizuSafeSupported();
        } else {
            // Any other device gets true only when supportsOverlayGuide says so.
            if (OnePlusLegacyStrategy.supportsOverlayGuide()) return true;
            return false;
        }
    }

    public static boolean isAutoBootGuideNeeded() {
        // Each listed device returns false, and any other device needs the auto-boot guide;
        // isAndroidLegacyRange may run package lookups because it requires a Samsung package.
        if (DeviceQuirks.isMiuiV6()) return false;
        if (DeviceQuirks.isMiuiV7()) return false;
        if (DeviceQuirks.isMiuiV10()) return false;
        if (DeviceQuirks.isMi4cApi24()) return false;
        if (DeviceQuirks.isRedmiNote4xApi24()) return false;
        if (DeviceQuirks.isRedmiNote5Api27()) return false;
        if (DeviceQuirks.isRedmi5PlusApi25()) return false;
        if (DeviceQuirks.isAndroidLegacyRange()) return false;
        if (DeviceQuirks.isR11stApi25()) return false;
        if (DeviceQuirks.isAlp00Api28()) return false;
        return true;
    }

    public static boolean isIntentResolvable(Intent intent) {
        try {
            // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT; any
            // exception, such as a missing adapter context, gives false.
            return PermissionAdapterHolder.getAdapter().getContext().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;

        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isAnyPackageInstalled(String[] packages) {
        // A null or empty array gives false; otherwise the loop stops at the first installed
        // package.
        if (packages == null || packages.length == 0) return false;
        for (String pkg : packages) {
            if (isPackageInstalledCached(pkg)) return true;
        }
        return false;
    }

}
