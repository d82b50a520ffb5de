package com.brasarel.mohuanshow.api.support;

import android.util.Log;

/**
 * Writes the http log lines to logcat.
 */
public class LogcatHttpLogger implements LoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("http", message);
    }
}
