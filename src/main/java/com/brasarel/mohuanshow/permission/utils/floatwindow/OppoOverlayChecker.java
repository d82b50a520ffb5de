package com.brasarel.mohuanshow.permission.utils.floatwindow;

import android.content.Context;

/**
 * Oppo ColorOS: the switch is the system-alert-window app op.
 */
public class OppoOverlayChecker {

    public static boolean checkFloatWindowPermission(Context context) {
        return HuaweiOverlayChecker.checkOp(context, HuaweiOverlayChecker.OP_SYSTEM_ALERT_WINDOW);
    }
}
