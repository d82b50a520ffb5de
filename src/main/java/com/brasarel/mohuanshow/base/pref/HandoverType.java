/*
 * Encodes each supported value type for the trip between ContentPreferences and
 * PreferenceProvider. A write goes through toContentValues (ordinal plus encoded value) on the
 * client and putToEditor on the provider; a read goes through queryPreferences, which wraps
 * readFromPreferences and convertValue into a one-row MatrixCursor on the provider, then through
 * readFromCursor on the client. The ordinal is the type code in updates and the constant name is
 * the code in queries, so reordering or renaming constants changes what both sides exchange, and
 * both must be built from the same enum.
 */
package com.brasarel.mohuanshow.base.pref;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * 用于各种数据类型和Cursor进行数据交换
 *
 */
enum HandoverType {
    /**
     * Whole-group read: the map from getAll is Java-serialized into a byte array and read back by
     * deserializing it; it has no write side.
     */
    ALL() {
        @Override
        void putToValues(ContentValues values, Object value) {
            //ignored empty case
        }

        @Override
        Object readFromCursor(Cursor cursor) {
            return deserialize(cursor);
        }

        @Override
        Object readFromPreferences(SharedPreferences preferences, String key) {
            return preferences.getAll();
        }

        @Override
        void putToEditor(SharedPreferences.Editor editor, String key, Object value) {
            //ignored empty case
        }

        @Override
        Object convertValue(Object value) {
            return serialize(value);
        }

        @Override
        MatrixCursor queryPreferences(SharedPreferences preferences, String key) {
            Object value = readFromPreferences(preferences, null);
            return toCursor(value);
        }

    },
    BOOLEAN {
        @Override
        void putToValues(ContentValues values, Object value) {
            values.put("value", (Boolean) value);
        }

        @Override
        Object readFromCursor(Cursor cursor) {
            return (cursor.getInt(0) > 0);
        }

        @Override
        Object readFromPreferences(SharedPreferences preferences, String key) {
            return preferences.getBoolean(key, false);
        }

        @Override
        void putToEditor(SharedPreferences.Editor editor, String key, Object value) {
            editor.putBoolean(key, (Boolean) value);
        }

        @Override
        Object convertValue(Object value) {
            // Booleans cross the cursor as 1 or 0, because a cursor column has no boolean type;
            // readFromCursor turns any positive int back into true.
            return (Boolean) value ? 1 : 0;
        }
    },
    /**
     * Key-existence check: the default queryPreferences returns a row only when the key exists,
     * and that row holds true converted to 1; no row leaves the client's false default.
     */
    CONTAINS() {
        @Override
        Object readFromCursor(Cursor cursor) {
            return (cursor.getInt(0) > 0);
        }

        @Override
        void putToValues(ContentValues values, Object value) {
            //ignored empty case
        }

        @Override
        Object readFromPreferences(SharedPreferences preferences, String key) {
            return preferences.contains(key);
        }

        @Override
        void putToEditor(SharedPreferences.Editor editor, String key, Object value) {
            //ignored empty case
        }

        @Override
        Object convertValue(Object value) {
            return((Boolean) value) ? 1 : 0;
        }
    },
    FLOAT() {
        @Override
        void putToValues(ContentValues values, Object value) {
            values.put("value", (Float) value);
        }

        @Override
        Object readFromCursor(Cursor cursor) {
            return cursor.getFloat(0);
        }

        @Override
        Object readFromPreferences(SharedPreferences preferences, String key) {
            return preferences.getFloat(key, 0);
        }

        @Override
        void putToEditor(SharedPreferences.Editor editor, String key, Object value) {
            editor.putFloat(key, (Float) value);
        }
    },
    INT() {
        @Override
        void putToValues(ContentValues values, Object value) {
            values.put("value", (Integer) value);
        }

        @Override
        Object readFromCursor(Cursor cursor) {
            return cursor.getInt(0);
        }

        @Override
        Object readFromPreferences(SharedPreferences preferences, String key) {
            return preferences.getInt(key, 0);
        }

        @Override
        void putToEditor(SharedPreferences.Editor editor, String key, Object value) {
            editor.putInt(key, (Integer) value);
        }
    },
    LONG() {
        @Override
        void putToValues(ContentValues values, Object value) {
            values.put("value", (Long) value);
        }

        @Override
        Object readFromCursor(Cursor cursor) {
            return cursor.getLong(0);
        }

        @Override
        Object readFromPreferences(SharedPreferences preferences, String key) {
            return preferences.getLong(key, 0);
        }

        @Override
        void putToEditor(SharedPreferences.Editor editor, String key, Object value) {
            editor.putLong(key, (Long) value);
        }
    },
    STRING() {
        @Override
        void putToValues(ContentValues values, Object value) {
            values.put("value", (String) value);
        }

        @Override
        Object readFromCursor(Cursor cursor) {
            return cursor.getString(0);
        }

        @Override
        Object readFromPreferences(SharedPreferences preferences, String key) {
            return preferences.getString(key, null);
        }

        @Override
        void putToEditor(SharedPreferences.Editor editor, String key, Object value) {
            editor.putString(key, (String) value);
        }
    },
    /**
     * Writes and reads use different encodings: a put sends the set as a JSON array string, while
     * a read gets it back Java-serialized as a blob.
     */
    STRING_SET() {
        @Override
        void putToValues(ContentValues values, Object value) {
            // A null set is sent as a null value, which putToEditor stores as a null set. Example:
            // the set {"a","b"} is sent as ["a","b"], in the order of the set's iterator.
            @SuppressWarnings("unchecked") Set<String> strings = (Set<String>) value;
            String jsonString = null;
            if (strings != null) {
                JSONArray stringArray = new JSONArray();
                Iterator<String> iterator = strings.iterator();
                while (iterator.hasNext()) {
                    stringArray.put(iterator.next());
                }
                jsonString = stringArray.toString();
            }
            values.put("value", jsonString);
        }

        @Override
        Object readFromCursor(Cursor cursor) {
            return deserialize(cursor);
        }

        @Override
        Object readFromPreferences(SharedPreferences preferences, String key) {
            return preferences.getStringSet(key, null);
        }

        @Override
        void putToEditor(SharedPreferences.Editor editor, String key, Object value) {
            Set<String> stringSet = null;
            if (value != null) {
                try {
                    // Rebuilds the set from the JSON text; a malformed string is printed and
                    // stored as a null set instead of failing the update.
                    JSONArray jSONArray = new JSONArray((String) value);
                    int n = jSONArray.length();
                    stringSet = new HashSet<String>();
                    for (int i = 0; i < n; i++) {
                        stringSet.add((String) jSONArray.get(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stringSet = null;
                }
            }

            editor.putStringSet(key, stringSet);
        }

        @Override
        Object convertValue(Object value) {
            return serialize(value);
        }
    };

    /**
     * Shared column-less cursor returned when a key is absent; its moveToNext is false, so the
     * client keeps its default.
     */
    private static final MatrixCursor EMPTY_CURSOR = new MatrixCursor(new String[] {});

    /**
     * The ordinal goes in handoverType so that PreferenceProvider.update can pick the constant
     * with values()[ordinal]; the constant then adds the value, and ALL and CONTAINS add none.
     */
    final ContentValues toContentValues(Object value) {
        ContentValues values = new ContentValues();
        values.put("handoverType", this.ordinal());
        this.putToValues(values, value);
        return values;
    }

    abstract void putToValues(ContentValues values, Object value);

    abstract Object readFromCursor(Cursor cursor);

    /**
     * Called only from queryPreferences, after contains has been checked or with a null key for
     * ALL, so the fallback values the constants pass to the getters matter only if that order
     * changes.
     */
    abstract Object readFromPreferences(SharedPreferences preferences, String key);

    abstract void putToEditor(SharedPreferences.Editor editor, String key, Object value);

    /**
     * The default leaves the value as is; BOOLEAN, CONTAINS, ALL and STRING_SET override it to fit
     * a cursor column.
     */
    Object convertValue(Object value) {
        return value;
    }

    /**
     * Java-serializes object into a byte array; on an IOException the trace is printed and
     * whatever bytes were written are returned.
     */
    protected byte[] serialize(Object object) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * One row with the columns value and type; readFromCursor on the client reads only column 0.
     */
    final MatrixCursor toCursor(Object value) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"value", "type"});
        matrixCursor.addRow(new Object[]{convertValue(value), Integer.valueOf(ordinal())});
        return matrixCursor;
    }

    MatrixCursor queryPreferences(SharedPreferences preferences, String key) {
        MatrixCursor matrixCursor = EMPTY_CURSOR;
        if (preferences.contains(key)) {
            Object value = readFromPreferences(preferences, key);
            matrixCursor = toCursor(value);
        }
        return matrixCursor;
    }

    /**
     * Reads column 0 as a blob and Java-deserializes it; a read or class-lookup failure is printed
     * and yields null.
     */
    protected Object deserialize(Cursor cursor) {
        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(cursor.getBlob(0));
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return objectInputStream.readObject();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
