/*
 * SharedPreferences implementation that reads and writes a named group through the app's
 * ContentProvider instead of a local file, so a process other than the provider's sees the same
 * values. Each getter becomes a query on the group's URI with the key as selection and the
 * HandoverType name as sortOrder; each put becomes an update carrying ContentValues from
 * HandoverType; remove and clear become deletes; apply and commit become provider calls. Both ends
 * rely on PreferenceUris for the URI and on HandoverType for the encoding, so they must agree on
 * that enum. Change listeners are not supported and throw.
 */
package com.brasarel.mohuanshow.base.pref;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 *
 * 子进程调取主进程的shareperence
 *
 */

class ContentPreferences implements SharedPreferences {

    private final Context context;
    private final String groupName;
    private ContentEditor editor;

    public ContentPreferences(Context context, String groupName) {
        this.context = context.getApplicationContext();
        if (!TextUtils.isEmpty(groupName)) {
            this.groupName = groupName;
        } else {
            // A null or empty group name is rejected here, because it could not form the path of
            // the group's URI.
            throw new IllegalArgumentException("name can not be empty");
        }
    }

    /**
     *
     * key 即可判断数据是否存在
     */
    public boolean contains(String key) {
        // The provider answers with 1 when the key exists and with an empty cursor otherwise, so a
        // missing key falls back to the false default.
        return (boolean) this.queryValue(this.groupName, key, false, HandoverType.CONTAINS);
    }

    /**
     * One editor is created lazily for each instance and reused; the second null check inside the
     * lock stops two threads from each creating one.
     */
    public Editor edit() {
        if (this.editor == null) {
            synchronized (ContentPreferences.this) {
                if (this.editor == null) {
                    this.editor = new ContentEditor(this.context, this.groupName);
                }
            }
        }
        return this.editor;
    }

    public Map<String, ?> getAll() {
        // Passes no key and no default, so if the provider returns no row the result is null
        // rather than an empty map.
        return (Map<String, ?>) this.queryValue(this.groupName, null, null, HandoverType.ALL);
    }

    public boolean getBoolean(String key, boolean def) {
        return (boolean) this.queryValue(this.groupName, key, def, HandoverType.BOOLEAN);
    }

    public float getFloat(String key, float def) {
        return (float) this.queryValue(this.groupName, key, def, HandoverType.FLOAT);
    }

    public int getInt(String key, int def) {
        return (int) this.queryValue(this.groupName, key, def, HandoverType.INT);
    }

    public long getLong(String key, long def) {
        return (long) this.queryValue(this.groupName, key, def, HandoverType.LONG);
    }

    public String getString(String key, String def) {
        return (String) this.queryValue(this.groupName, key, def, HandoverType.STRING);
    }

    public Set<String> getStringSet(String key, Set<String> def) {
        return (Set<String>) this.queryValue(this.groupName, key, def, HandoverType.STRING_SET);
    }

    public void registerOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("register is not supported now");
    }

    public void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("unregister is not supported now");
    }

    /**
     * Returns defValue when the cursor is null, has no row, or holds null in column 0; otherwise
     * the type decodes column 0. Example: getInt("n", 5) on a missing key gets an empty cursor, so
     * 5 is returned.
     */
    private Object queryValue(String groupName, String key, Object defValue, HandoverType expectedExpectedType) {
        Uri groupUri = PreferenceUris.getGroupUri(this.context, groupName);
        try {
            // The key travels as the selection and the type name as the sortOrder, which is where
            // the provider reads them.
            Cursor cursor = this.getResolver(this.context).query(groupUri, null, key, null, expectedExpectedType.toString());
            Object result = defValue;
            if (cursor != null) {
                try {
                    if (cursor.moveToNext() && !cursor.isNull(0)) {
                        result = expectedExpectedType.readFromCursor(cursor);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            if (PrefsFlags.enabled) {
                Log.i("ContentPreferences", "getValue group: " + groupName + ", key: " + key + ", defValue: " + defValue + ", ret: " + result);
            }
            return result;
        } catch (IllegalArgumentException ex) {
            if (ex.getMessage() != null && ex.getMessage().startsWith("ClassCastException")) {
                String message = ex.getMessage();
                throw new ClassCastException(message);
            }
            throw ex;
        }
    }

    protected ContentResolver getResolver(Context context) {
        return context.getContentResolver();
    }

    /**
     * Editor whose every change is sent to the provider at once; nothing is buffered on this side,
     * and apply or commit only ask the provider to run the same call on its own editor.
     */
    private class ContentEditor implements Editor {
        private final Context context;
        private final String groupName;

        public ContentEditor(Context context, String groupName) {
            this.context = context.getApplicationContext();
            this.groupName = groupName;
        }

        private void callProvider(String groupName, String method) {
            // The group name goes both in the URI and as arg, which is where the provider's call
            // reads it.
            ContentPreferences.this.getResolver(this.context).call(PreferenceUris.getGroupUri(this.context, groupName), method, groupName, null);
        }
        public void apply() {
            this.callProvider(this.groupName, "apply");
        }

        public Editor clear() {
            // A delete with no key is what the provider treats as clearing the group.
            ContentPreferences.this.getResolver(ContentPreferences.this.context).delete(PreferenceUris.getGroupUri(ContentPreferences.this.context, this.groupName), null, null);
            return this;
        }

        public boolean commit() {
            this.callProvider(this.groupName, "commit");
            // Returns true without checking anything the provider reports.
            return true;
        }

        public Editor putBoolean(String key, boolean value) {
            this.updateValue(this.groupName, key, value, HandoverType.BOOLEAN);
            return this;
        }

        public Editor putFloat(String key, float value) {
            this.updateValue(this.groupName, key, value, HandoverType.FLOAT);
            return this;
        }

        public Editor putInt(String key, int value) {
            this.updateValue(this.groupName, key, value, HandoverType.INT);
            return this;
        }

        public Editor putLong(String key, long value) {
            this.updateValue(this.groupName, key, value, HandoverType.LONG);
            return this;
        }

        public Editor putString(String key, String value) {
            this.updateValue(this.groupName, key, value, HandoverType.STRING);
            return this;
        }

        public Editor putStringSet(String key, Set<String> values) {
            this.updateValue(this.groupName, key, values, HandoverType.STRING_SET);
            return this;
        }

        public Editor remove(String key) {
            // An empty key is not sent, because the provider reads an empty where as clear; the
            // error is printed and the editor is returned with nothing removed.
            if (!TextUtils.isEmpty(key)) {
                ContentPreferences.this.getResolver(this.context).delete(PreferenceUris.getGroupUri(this.context, this.groupName), key, null);
            } else {
                new UnsupportedOperationException("remove can not be don't because of empty key, group: " + this.groupName + ", key: " + key).printStackTrace();
            }
            return this;
        }

        private void updateValue(String groupName, String key, Object value, HandoverType handoverType) {
            // The key goes as the where argument, and the ContentValues hold the type's ordinal
            // and the encoded value; the returned count is only logged.
            int result = ContentPreferences.this.getResolver(this.context).update(PreferenceUris.getGroupUri(this.context, groupName), handoverType.toContentValues(value), key, null);
            if (PrefsFlags.enabled) {
                Log.i("ContentPreferences", "updateValue group: " + groupName + ", key: " + key + ", value: " + value + ", handoverType: " + handoverType.toString() + ", result: " + result);
            }
        }
    }
}
