package com.brasarel.mohuanshow.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Small string settings of the app (such as "hasAgreedLaw"), kept in their own preferences file
 * and held in memory once loadAll has read them.
 */
public class ConfigCache {
    private static final String FILE = "config_cache";
    private static final Map<String, String> values = new HashMap<>();
    private static boolean loaded;

    public static synchronized void loadAll(Context context) {
        values.clear();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        loaded = true;
    }

    public static synchronized String getString(Context context, String key, String defValue) {
        if (!loaded) {
            loadAll(context);
        }
        String value = values.get(key);
        return value != null ? value : defValue;
    }

    public static synchronized void saveString(Context context, String key, String value) {
        values.put(key, value);
        prefs(context).edit().putString(key, value).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
