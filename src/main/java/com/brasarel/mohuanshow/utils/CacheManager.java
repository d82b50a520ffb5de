package com.brasarel.mohuanshow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key-value cache: one SharedPreferences file, opened by init(Context, name, mode) in
 * BaseApplication. Objects (Serializable beans such as User and VedioInfo) are kept as Base64 of
 * their serialised form; putting null removes the key.
 */
public class CacheManager {

    private static CacheManager instance;
    private final SharedPreferences prefs;

    private CacheManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void init(Context context, String name, int mode) {
        instance = new CacheManager(context.getSharedPreferences(name, mode));
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public <T> T getObject(String key, Class<T> type) {
        String value = prefs.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            try {
                Object object = in.readObject();
                return type.isInstance(object) ? type.cast(object) : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void putObject(String key, Serializable value) {
        if (value == null) {
            prefs.edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }
}
