package com.brasarel.mohuanshow.permission.dialer.base.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages.
 */
public class TToast {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
