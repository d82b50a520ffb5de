package com.brasarel.mohuanshow.task;

import android.content.Context;

/**
 * The title of the call notification: the app's label.
 */
public class NotificationTitle {

    public static String getTitle(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
