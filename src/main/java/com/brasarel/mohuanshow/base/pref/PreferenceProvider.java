/*
 * Provider side of ContentPreferences: it runs each remote request against the local
 * SharedPreferences of the group named by the URI's first path segment. query answers reads with a
 * one-row or empty cursor, update and delete change the group's editor, and call runs apply or
 * commit on it. insert and getType just return null.
 */
package com.brasarel.mohuanshow.base.pref;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class PreferenceProvider extends ContentProvider {

    private SharedPreferences getPreferences(String groupName) {
        // internalWorkThread is false, so a group not yet cached here becomes a
        // SharedPrefsDelegate rather than another ContentPreferences.
        return PreferenceFactory.getPreferences(getContext(), groupName, false);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("apply".equals(method)) {
            this.getPreferences(arg).edit().apply();
        } else if ("commit".equals(method)) {
            this.getPreferences(arg).edit().commit();
        }
        return super.call(method, arg, extras);
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        if (PrefsFlags.enabled) {
            new StringBuilder().append("delete uri: ").append(uri).append(", where: ").append(where);
            if (selectionArgs != null) {
                for (String s : selectionArgs) {
                    new StringBuilder().append("string: ").append(s);
                }
            }
        }
        String groupName = uri.getPathSegments().get(0);
        // A key in where removes that entry, and an empty where clears the group, which is how
        // ContentEditor.clear is sent; the returned count is always 0.
        if (!TextUtils.isEmpty(where)) {
            this.getPreferences(groupName).edit().remove(where);
        } else {
            this.getPreferences(groupName).edit().clear();
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (PrefsFlags.enabled) {
            new StringBuilder().append("query uri: ").append(uri);
            if (projection != null) {
                for (String s : projection) {
                    new StringBuilder().append("projection : ").append(s);
                }
            }
            new StringBuilder().append("selection: ").append(selection);
            if (selectionArgs != null) {
                for (String selectArg : selectionArgs) {
                    new StringBuilder().append("selectArg: ").append(selectArg);
                }
            }
            new StringBuilder().append("s1: ").append(sortOrder);
        }
        String groupName = uri.getPathSegments().get(0);
        // the handover type name is passed in the sort order argument
        HandoverType handoverType = HandoverType.valueOf(sortOrder);
        try {
            return handoverType.queryPreferences(getPreferences(groupName), selection);
        } catch (ClassCastException ex) {
            // The prefix lets ContentPreferences recognise this case and rethrow it as a
            // ClassCastException.
            throw new IllegalArgumentException("ClassCastException: " + ex.getMessage(), ex);
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String where,
                      String[] selectionArgs) {
        if (PrefsFlags.enabled) {
            new StringBuilder().append("update uri: ").append(uri).append(" values: ").append(contentValues.toString())
                    .append(", where: ").append(where);
            if (selectionArgs != null) {
                for (String s : selectionArgs) {
                    new StringBuilder().append("selection: ").append(s);
                }
            }
        }
        String groupName = uri.getPathSegments().get(0);
        String key = where;
        // An empty key or a type code outside the enum's range is refused with -1; otherwise the
        // value goes into the group's editor and 0 is returned.
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        Integer handoverTypeValue = contentValues.getAsInteger("handoverType");
        Object value = contentValues.get("value");
        if (handoverTypeValue < 0 || handoverTypeValue >= HandoverType.values().length) {
            return -1;
        }
        // Example: putInt on the client sends handoverType 4, the ordinal of INT after ALL,
        // BOOLEAN, CONTAINS and FLOAT, so values()[4] is INT and its putToEditor calls putInt.
        HandoverType.values()[handoverTypeValue].putToEditor(this.getPreferences(groupName).edit(), key, value);
        return 0;
    }
}
