package com.brasarel.mohuanshow.permission.utils.floatwindow;

import android.content.Context;

/**
 * Oppo ColorOS: the switch is the system-alert-window app op.
 */
public class OverlayCheckerE {

    public static boolean checkFloatWindowPermission(Context context) {
        return OverlayCheckerB.checkOp(context, OverlayCheckerB.OP_SYSTEM_ALERT_WINDOW);
    }
}
