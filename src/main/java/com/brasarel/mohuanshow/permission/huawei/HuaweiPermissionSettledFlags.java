package com.brasarel.mohuanshow.permission.huawei;

import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;

/**
 * Flags the accessibility flows set when they have switched a permission on by themselves.
 */
public class HuaweiPermissionSettledFlags {

    private static String cachedAppName;

    /**
     * The floating-window flow finished, so the toast step counts as done.
     */
    public static void markToastDone() {
        PreferenceUtils.putBoolean("done_setted_toast_permission", true);
    }

    /**
     * The text of this app's entry in the settings lists: the app name the guides show.
     */
    public static String getAppName() {
        if (cachedAppName == null) {
            cachedAppName = PermissionConfig.getInstance().getHeader();
        }
        return cachedAppName;
    }
}
