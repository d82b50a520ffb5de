package com.brasarel.mohuanshow.permission.i.a;

import java.lang.reflect.Method;

/**
 * Reads the MIUI version name from the system property ro.miui.ui.version.name.
 */
public class MiuiUtils {

    public static boolean isMiui() {
        String versionName = getMiuiVersionName();
        return versionName != null && versionName.length() > 0;
    }

    public static String getMiuiVersionName() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, "ro.miui.ui.version.name");
        } catch (Exception e) {
            return null;
        }
    }
}
