package com.brasarel.mohuanshow.permission.vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Reads vivo's floating-window switch. i Manager keeps it in its own provider; where that cannot
 * be read, the system overlay check answers.
 */
public class VivoOverlayChecker {

    private static final Uri FLOAT_WINDOW_URI =
            Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");

    public static boolean checkFloatWindowPermission(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(FLOAT_WINDOW_URI, null, "pkgname = ?",
                    new String[]{context.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("currentlmode");
                if (index >= 0) {
                    // 0 is allowed, 1 is forbidden
                    return cursor.getInt(index) == 0;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static boolean checkOverlay(Context context) {
        return checkFloatWindowPermission(context);
    }

    public static boolean isOverlayAllowed(Context context) {
        return checkFloatWindowPermission(context);
    }
}
