package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.view.Window;

/**
 * Prepares a full-screen activity (splash and ad screens): no title bar. Call it before
 * setContentView.
 */
public class ActivityHelper {

    public static void init(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
