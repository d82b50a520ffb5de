package com.brasarel.mohuanshow.permission.utils.floatwindow;

import android.content.Context;

/**
 * 360: the switch is the system-alert-window app op.
 */
public class OverlayCheckerF {

    public static boolean checkFloatWindowPermission(Context context) {
        return OverlayCheckerB.checkOp(context, OverlayCheckerB.OP_SYSTEM_ALERT_WINDOW);
    }
}
