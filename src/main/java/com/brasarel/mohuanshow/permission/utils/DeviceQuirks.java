/*
 * Answers yes-or-no questions about the running device for the permission code. The answers come
 * from the model, brand and manufacturer strings in Build, from the SDK level or release string,
 * and from whether certain vendor packages are installed. Package checks go through
 * PermissionHelper's cached lookup, and MIUI checks go through MiuiUtils. Most model tests use
 * contains, so they match any model string that includes the text. Compound checks such as the
 * Redmi and manual-overlay groups are plain ORs of the single checks. Every method is static and
 * none depends on another having run first.
 */
package com.brasarel.mohuanshow.permission.utils;

import android.os.Build;

public class DeviceQuirks {

    public static boolean isMeizuM463cOld() {
        // The model substring, the Meizu security package and an SDK below 21 must all hold;
        // because && stops early, the package lookup runs only when the model matches.
        return (Build.MODEL.contains("M463C")
                && PermissionHelper.isPackageInstalledCached("com.meizu.safe")
                && Build.VERSION.SDK_INT < 21);
    }

    public static boolean isMiuiV6Api19() {
        // Only a MIUI V6 ROM at SDK 19 (Android 4.4) qualifies; V6 at any other level gives false.
        return isMiuiV6() && android.os.Build.VERSION.SDK_INT == 19;
    }

    public static boolean isMi4c() {
        // This is a case-sensitive substring test, so "Mi-4c" inside a longer model name also
        // matches; isMi4cApi24 adds the SDK 24 condition.
        return Build.MODEL.contains("Mi-4c");
    }

    public static boolean isMiuiV7Api19() {
        return isMiuiV7() && android.os.Build.VERSION.SDK_INT == 19;
    }

    /**
     * Every isMiuiVn check starts here, so the version name is compared only on the ROM this
     * reports.
     */
    public static boolean isMiui() {
        return com.brasarel.mohuanshow.permission.i.a.MiuiUtils.isMiui();
    }

    public static boolean isMiNoteProV8Api22() {
        // All three conditions must hold: the model text, MIUI V8 and SDK 22.
        return Build.MODEL.contains("MI NOTE Pro") && isMiuiV8() && Build.VERSION.SDK_INT == 22;
    }

    public static boolean isMiuiV10() {
        // The literal is the receiver, so a null version name gives false rather than an
        // exception, and "v10" also matches because case is ignored; the other isMiuiVn checks
        // behave the same way.
        return isMiui() && "V10".equalsIgnoreCase(getMiuiVersion());
    }

    public static boolean isZteInstalled() {
        // True when at least one package in ztePackages is found; an empty array gives false, as
        // isAnyPackageInstalled shows.
        return PermissionHelper.isAnyPackageInstalled(PermissionHelper.ztePackages);
    }

    public static boolean isMiuiV11() {
        return isMiui() && "V11".equalsIgnoreCase(getMiuiVersion());
    }

    public static boolean isApi23() {
        return android.os.Build.VERSION.SDK_INT == 23;
    }

    public static boolean isMiuiV5() {
        return isMiui() && "V5".equalsIgnoreCase(getMiuiVersion());
    }

    public static boolean isMiuiV6() {
        return isMiui() && "V6".equalsIgnoreCase(getMiuiVersion());
    }

    public static boolean isMiuiV7() {
        return isMiui() && "V7".equalsIgnoreCase(getMiuiVersion());
    }

    public static boolean isMiuiV8() {
        return isMiui() && "V8".equalsIgnoreCase(getMiuiVersion());
    }

    public static boolean isMiuiV9() {
        return isMiui() && "V9".equalsIgnoreCase(getMiuiVersion());
    }

    public static boolean isNx569hApi23() {
        // This is an exact model match, unlike the contains checks, so a longer model string that
        // merely includes "NX569H" does not pass.
        return "NX569H".equals(Build.MODEL) && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isOnePlus() {
        // Either field is enough, but both tests are case-sensitive, so a lower-case "oneplus"
        // does not match.
        return Build.BRAND.contains("OnePlus") || Build.MANUFACTURER.contains("OnePlus");
    }

    public static boolean isModel1107() {
        return Build.MODEL.contains("1107");
    }

    public static boolean isA33mApi22() {
        return Build.MODEL.contains("A33m") && Build.VERSION.SDK_INT == 22;
    }

    public static boolean isOppoA33mApi22() {
        return Build.MODEL.contains("OPPO A33m") && Build.VERSION.SDK_INT == 22;
    }

    public static boolean isA33m() {
        // Substring match, so "OPPO A33m" also passes; isA33mApi22 and isOppoA33mApi22 differ only
        // in the text they look for.
        return Build.MODEL.contains("A33m");
    }

    public static boolean isA57() {
        return Build.MODEL.contains("A57");
    }

    public static boolean isA59() {
        return Build.MODEL.contains("A59");
    }

    public static boolean isR11stApi25() {
        return Build.MODEL.contains("R11st") && Build.VERSION.SDK_INT == 25;
    }

    public static boolean isR9tm() {
        return Build.MODEL.contains("R9tm");
    }

    public static boolean isR9tmApi22() {
        return isR9tm() && Build.VERSION.SDK_INT == 22;
    }

    public static boolean isR9m() {
        return Build.MODEL.contains("R9m");
    }

    public static boolean isX7Api23() {
        return Build.MODEL.contains("X7") && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isRedmiSpecialCase() {
        // True if any one of the four model-and-SDK checks holds; each check pairs its model text
        // with one exact SDK level.
        return isRedmi3sApi23() || isRedmiNote4Api23() || isRedmi4aApi23() || isRedmiNote5aApi25();
    }

    public static boolean isRedmi3sApi23() {
        return Build.MODEL.contains("Redmi 3S") && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isRedmi4aApi23() {
        return Build.MODEL.contains("Redmi 4A") && Build.VERSION.SDK_INT == 23;
    }


    /**
     * The isMiuiVn checks compare this against "V5" through "V11", ignoring case.
     */
    private static String getMiuiVersion() {
        return com.brasarel.mohuanshow.permission.i.a.MiuiUtils.getMiuiVersionName();
    }

    public static boolean isRedmi5PlusApi25() {
        return Build.MODEL.contains("Redmi 5 Plus") && Build.VERSION.SDK_INT == 25;
    }

    public static boolean isGionee() {
        // Either substring passes, so any model text that contains "GN" anywhere counts.
        return Build.MODEL.contains("GN") || Build.MODEL.contains("GIONEE");
    }

    public static boolean isHmNote1sApi19() {
        return Build.MODEL.contains("HM NOTE 1S") && Build.VERSION.SDK_INT == 19;
    }

    public static boolean isHm1sLteApi19() {
        return Build.MODEL.contains("HM 1SLTETD") && Build.VERSION.SDK_INT == 19;
    }

    public static boolean isRedmiNote4Api23() {
        // The text "Redmi Note 4" is also contained in "Redmi Note 4X", so that model passes here
        // at SDK 23, while isRedmiNote4xApi24 tests it at SDK 24.
        return Build.MODEL.contains("Redmi Note 4") && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isHuaweiSystemManagerInstalled() {
        return PermissionHelper.isPackageInstalledCached("com.huawei.systemmanager");
    }

    public static boolean isRedmiNote4xApi24() {
        return Build.MODEL.contains("Redmi Note 4X") && Build.VERSION.SDK_INT == 24;
    }

    public static boolean isAlp00Api28() {
        return Build.MODEL.contains("ALP-AL00") && Build.VERSION.SDK_INT == 28;
    }

    public static boolean isRedmiNote5aApi25() {
        return Build.MODEL.contains("Redmi Note 5A") && Build.VERSION.SDK_INT == 25;
    }

    public static boolean isHuaweiSmApi23() {
        // SDK is tested first, so the package lookup runs only at SDK 23; the SDK 26 and 28
        // variants use the same ordering.
        return Build.VERSION.SDK_INT == 23 && isHuaweiSystemManagerInstalled();
    }

    public static boolean isRedmiNote5Api27() {
        // The text "Redmi Note 5" also matches "Redmi Note 5A", but only at SDK 27, while
        // isRedmiNote5aApi25 tests SDK 25.
        return Build.MODEL.contains("Redmi Note 5") && Build.VERSION.SDK_INT == 27;
    }

    public static boolean isHuaweiSmApi26() {
        return Build.VERSION.SDK_INT == 26 && isHuaweiSystemManagerInstalled();
    }

    public static boolean isRedmiNote2() {
        return Build.MODEL.contains("Redmi Note 2");
    }

    public static boolean isHuaweiSmApi28() {
        return Build.VERSION.SDK_INT == 28 && isHuaweiSystemManagerInstalled();
    }

    public static boolean isSamsungSmInstalled() {
        return PermissionHelper.isAnyPackageInstalled(PermissionHelper.samsungPackages);
    }

    public static boolean isBla00Api27() {
        return Build.MODEL.contains("BLA-AL00") && Build.VERSION.SDK_INT == 27;
    }

    public static boolean isAndroidLegacyRange() {
        // The Samsung package check comes first; without one of samsungPackages, the release
        // string is never parsed.
        if (!PermissionHelper.isAnyPackageInstalled(PermissionHelper.samsungPackages)) return false;
        int android = 0;
        try {
            // release with dots removed, e.g. "5.1.1" -> 511
            android = Integer.valueOf(Build.VERSION.RELEASE.replace(".", ""));
        } catch (NumberFormatException ex) {
            // A release that is not all digits once its dots are removed, such as one containing
            // letters or spaces, gives false.
            return false;
        }
        // Two ranges pass: two-part releases from 50 to 59, e.g. "5.1" -> 51 -> true, and
        // three-part releases from 500 to 599, e.g. "5.1.1" -> 511 -> true. By contrast, "4.4.2"
        // -> 442 fails the < 60 test and "7" -> 7 fails the < 50 test.
        if (android < 500) {
            if (android < 50) return false;
            return android < 60;
        }
        // For values of 600 and above, e.g. "6.0.1" -> 601, the inner range test cannot hold, so
        // the result is false.
        if (android >= 600) return android >= 50 && android < 60;
        return true;
    }

    public static boolean isCam00Api23() {
        return Build.MODEL.contains("CAM-AL00") && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isAndroid6Rom() {
        String android = Build.VERSION.RELEASE;
        try {
            // The major version is the text before the first dot, e.g. "6.0.1" -> 6; a release
            // with no dot is parsed whole.
            int i = Integer.valueOf(android.contains(".") ? android.substring(0, android.indexOf(".")) : android);
            // Parsing happens before the Samsung package check, so a non-numeric major version
            // returns false without any lookup.
            if (!isSamsungSmInstalled()) return false;
            // Only major version 6 passes; isAndroid7Rom is the same check with 7.
            return 6 <= i && i < 7;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static boolean isClt01Api28() {
        return Build.MODEL.contains("CLT-AL01") && Build.VERSION.SDK_INT == 28;
    }

    public static boolean isAndroid7Rom() {
        String android = Build.VERSION.RELEASE;
        try {
            int i = Integer.valueOf(android.contains(".") ? android.substring(0, android.indexOf(".")) : android);
            if (!isSamsungSmInstalled()) return false;
            return 7 <= i && i < 8;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static boolean isChe1Api19() {
        return Build.VERSION.SDK_INT == 19 && Build.MODEL.contains("Che1-CL20");
    }

    public static boolean isSamsungN9009Api19() {
        // Three exact tests apply: the manufacturer ignoring case, the model exactly "SM-N9009",
        // and SDK 19.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER) &&
                "SM-N9009".equals(Build.MODEL) &&
                Build.VERSION.SDK_INT == 19;
    }

    public static boolean isHuaweiD2Api19() {
        return android.os.Build.VERSION.SDK_INT == 19 && android.os.Build.MODEL.contains("HUAWEI D2-2010");
    }

    public static boolean isIqooSecureInstalled() {
        return PermissionHelper.isPackageInstalledCached("com.iqoo.secure");
    }

    public static boolean isFrdApi24() {
        return Build.MODEL.contains("FRD-AL00") && Build.VERSION.SDK_INT == 24;
    }

    public static boolean isIqooAboveApi23() {
        // This test is strictly above 23. Together with isIqooApi23 (== 23) and isIqooBelowApi23
        // (< 23), exactly one of the three is true whenever the iQOO Secure package is found.
        return isIqooSecureInstalled() && android.os.Build.VERSION.SDK_INT > 23;
    }

    public static boolean isKiwApi23() {
        return Build.MODEL.contains("KIW-AL10") && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isIqooApi23() {
        return isIqooSecureInstalled() && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isMlaApi23() {
        return Build.MODEL.contains("HUAWEI MLA-AL00") && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isIqooBelowApi23() {
        return isIqooSecureInstalled() && Build.VERSION.SDK_INT < 23;
    }

    public static boolean isP7Api22() {
        return Build.MODEL.contains("HUAWEI P7-L00") && Build.VERSION.SDK_INT == 22;
    }

    public static boolean isX20aApi25() {
        // The package check comes first, so the lookup runs even when the model does not match.
        return isIqooSecureInstalled() && Build.MODEL.contains("X20A") && Build.VERSION.SDK_INT == 25;
    }

    public static boolean isPlkApi23() {
        return Build.MODEL.contains("PLK-AL10") && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isX9iApi25() {
        return isIqooSecureInstalled() && Build.MODEL.contains("X9i") && Build.VERSION.SDK_INT == 25;
    }

    public static boolean isY85aApi27() {
        return Build.MODEL.contains("Y85A") && Build.VERSION.SDK_INT == 27;
    }

    public static boolean isApi24() {
        return Build.VERSION.SDK_INT == 24;
    }

    public static boolean isMi5Api23() {
        // The text "MI 5" also appears in "MI 5s Plus", so that model at SDK 23 passes here too.
        return Build.MODEL.contains("MI 5") && Build.VERSION.SDK_INT == 23;
    }

    public static boolean isApi26() {
        return Build.VERSION.SDK_INT == 26;
    }

    public static boolean isMi5sPlusApi24() {
        return Build.MODEL.contains("MI 5s Plus") && Build.VERSION.SDK_INT == 24;
    }

    public static boolean isApi27() {
        return Build.VERSION.SDK_INT == 27;
    }

    public static boolean isMi5sPlusApi26() {
        return Build.MODEL.contains("MI 5s Plus") && Build.VERSION.SDK_INT == 26;
    }

    public static boolean isApi28() {
        return Build.VERSION.SDK_INT == 28;
    }

    public static boolean isMi8SeApi27() {
        return Build.MODEL.contains("MI 8 SE") && Build.VERSION.SDK_INT == 27;
    }

    public static boolean isTagAl00Api22() {
        return android.os.Build.MODEL.contains("HUAWEI TAG-AL00") && android.os.Build.VERSION.SDK_INT == 22;
    }

    public static boolean isMixApi26() {
        // Any model text containing "MIX" qualifies at SDK 26.
        return android.os.Build.MODEL.contains("MIX") && android.os.Build.VERSION.SDK_INT == 26;
    }

    public static boolean isOe106Api27() {
        return "OE106".equals(Build.MODEL) && Build.VERSION.SDK_INT == 27;
    }

    public static boolean isMiuiApi19() {
        return isMiui() && Build.VERSION.SDK_INT == 19;
    }

    public static boolean isMeizuSafeOld() {
        // This is isMeizuM463cOld without the model test, so every device that passes that check
        // also passes this one.
        return PermissionHelper.isPackageInstalledCached("com.meizu.safe")
                && Build.VERSION.SDK_INT < 21;
    }

    public static boolean isMi4cApi24() {
        return Build.MODEL.contains("Mi-4c") && Build.VERSION.SDK_INT == 24;
    }

    /**
     * Older OPPO models whose overlay state cannot be read live, so the stored flags decide.
     */
    public static boolean isManualOverlayDevice() {
        // A33m and R9tm also need SDK 22, while A57, A59, R9m and "1107" match at any SDK level.
        return isA33mApi22() || isA57() || isA59() || isR9m() || isR9tmApi22() || isModel1107();
    }

    /**
     * On phones with iQOO Secure the dialing step stays set even when the app is not reported as
     * the default dialer.
     */
    public static boolean isDialingPermissionKept() {
        return isIqooSecureInstalled();
    }

}
