package com.brasarel.mohuanshow.permission.dialer.base.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the permission module's toasts.
 */
public class ToastManager {

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
