/*
 * Builds an explicit launch intent for a fixed activity class inside the caller's own package.
 * createDialerIntent always passes true, so the launcher category and a "slide" extra of 0 are
 * always added. The flags start a new task, or clear the activities above an existing instance.
 */
package com.brasarel.mohuanshow.permission.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class DialerLaunchIntent {

    public static Intent createDialerIntent(Context context) {
        return buildDialerIntent(context, true);
    }

    @SuppressLint("WrongConstant")
    private static Intent buildDialerIntent(Context context, boolean sticker) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.cootek.smartdialer.v6.TPDTabActivity");
        intent.setAction(Intent.ACTION_MAIN);
        if (sticker) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("slide", 0);
        }
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.setFlags(flags);
        return intent;
    }



}
