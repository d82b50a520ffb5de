/*
 * Wraps runtime permission checks and decides whether the accessibility permission guide is
 * needed.
 */
package com.brasarel.mohuanshow.permission.checker;

import android.content.Context;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.brasarel.mohuanshow.permission.PermissionGuideStrategyFactory;
import com.brasarel.mohuanshow.permission.adapter.PermissionAdapterHolder;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;

import java.util.List;

public class PermissionUtils {

    private static int checkPermission(Context context , String permission) {
        try {
            return PermissionChecker.checkSelfPermission(context,permission);
        } catch (RuntimeException e) {
            return PermissionChecker.PERMISSION_DENIED;
        }
    }

    public static boolean needsAccessibilityGuide(Context context) {
        // Returns false when the DeviceQuirks check matches, before any strategy is built.
        // Otherwise the guide is needed only when the permission list is non-null and non-empty.
        if (DeviceQuirks.isGionee()) {
            return false;
        }
        List list = PermissionGuideStrategyFactory.createStrategy(context).getPermissionList();
        return list != null && list.size() != 0;
    }

    public static boolean isPermissionGranted(String permission) {
        // Below API 23 permissions are granted at install, so true is returned. From 23 on only
        // PERMISSION_GRANTED counts, so an app-op denial is not granted.
        if (Build.VERSION.SDK_INT >= 23) {
            return (checkPermission(PermissionAdapterHolder.getAdapter().getContext(),permission) == PermissionChecker.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

}
