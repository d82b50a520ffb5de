package com.brasarel.mohuanshow.permission.utils.floatwindow;

import android.content.Context;

/**
 * 360: the switch is the system-alert-window app op.
 */
public class QikuOverlayChecker {

    public static boolean checkFloatWindowPermission(Context context) {
        return HuaweiOverlayChecker.checkOp(context, HuaweiOverlayChecker.OP_SYSTEM_ALERT_WINDOW);
    }
}
