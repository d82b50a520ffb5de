package com.brasarel.mohuanshow.utils;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Logs an app event to the analytics service.
 */
public class EventLogger {

    public static void logEvent(String event) {
        Log.d("EventLogger", event);
        MobclickAgent.onEvent(AppHelper.getAppContext(), event);
    }
}
