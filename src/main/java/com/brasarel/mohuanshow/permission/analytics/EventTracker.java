package com.brasarel.mohuanshow.permission.analytics;

import com.brasarel.mohuanshow.utils.EventLogger;

/**
 * Records a parameter of a tracked path as an analytics event.
 */
public class EventTracker {

    public static void putParam(String path, String key, Object value) {
        EventLogger.logEvent(path + "_" + key + "_" + value);
    }
}
