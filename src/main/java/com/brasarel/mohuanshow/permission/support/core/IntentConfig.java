package com.brasarel.mohuanshow.permission.support.core;

import android.content.Context;

/**
 * The intent action and category by which the app's skin packages are found.
 */
public class IntentConfig {

    public static String getAction(Context context) {
        return context.getPackageName() + ".action.SKIN";
    }

    public static String getCategory(Context context) {
        return context.getPackageName() + ".category.SKIN";
    }
}
