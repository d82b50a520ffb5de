package com.brasarel.mohuanshow.permission.utils.floatwindow;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Huawei EMUI below API 23: the switch is the system-alert-window app op.
 */
public class HuaweiOverlayChecker {

    // AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden from the SDK.
    static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean checkFloatWindowPermission(Context context) {
        return checkOp(context, OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * Asks AppOpsManager.checkOp(int, int, String) by reflection; before API 19, and when the call
     * fails, the window counts as allowed.
     */
    static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            Object mode = method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            return AppOpsManager.MODE_ALLOWED == (Integer) mode;
        } catch (Exception e) {
            return true;
        }
    }
}
