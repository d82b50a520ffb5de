/*
 * Reads every phone row from the contacts provider into Contact objects. Each Contact carries a
 * pinyin-initial key from the display name, a contact URI and the custom ringtone. When
 * READ_CONTACTS is missing and the context is an Activity, the method asks for the permission
 * first.
 */
package com.brasarel.mohuanshow.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;

import com.brasarel.mohuanshow.bean.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactReader {
    /**
     * Returns null right after asking for permission, so callers must handle null and call again
     * once the result for requestCode arrives; otherwise it returns a list, which may be empty or
     * partial if reading fails.
     */
    public static List<Contact> getContacts(Context context, int requestCode) {
        Cursor cursor = null;
        List<Contact> contacts = null;
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only an Activity is asked to request permissions. A non-Activity context goes
            // straight to the query, where a missing permission throws SecurityException and leads
            // to an empty list.
            if (context instanceof Activity && !PermissionUtils.hasPermissions(context, permissions)) {
                PermissionUtils.requestPermissions(context, permissions, requestCode);
                return contacts;
            }
        }
        try {

            // The list is created before the query, so any failure after this point returns the
            // rows built so far rather than null.
            contacts = new ArrayList<>();
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE},
                    null, null, null);


            if (cursor != null) {
                // Builds one Contact per phone row, so a contact with two numbers appears twice
                // with the same id.
                while (cursor.moveToNext()) {
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (number == null) continue;
                    // Spaces are removed from the number, for example "123 456" becomes "123456";
                    // the contact URI is the contact id appended to Contacts.CONTENT_URI.
                    Contact contact = new Contact(cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)),
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                            number.replaceAll(" ", ""),
                            PinyinConverter.toPinyin(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))),
                            Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))),
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE)));
                    Log.i("-------------->", "" + contact.getRing());
                    contacts.add(contact);
                }
            }
        } catch (Exception e) {
            Log.e("ContactReader", "Failed to read contacts", e);
        } finally {
            // Closing in finally releases the cursor on both success and error.
            if (cursor != null) cursor.close();
        }
        return contacts;
    }
}
