package com.brasarel.mohuanshow.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission checks and the settings pages that grant them.
 */
public class PermissionUtils {

    /**
     * Whether every one of the runtime permissions is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the runtime permissions; the Activity gets the answer in onRequestPermissionsResult
     * under requestCode. Only an Activity can ask.
     */
    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    /**
     * The overlay permission, which the call-show video needs.
     */
    public static boolean isVideoPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * The write-settings permission, which setting the default ringtone needs.
     */
    public static boolean isRingPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.System.canWrite(context);
    }

    /**
     * Notification access (the app's notification listener is enabled).
     */
    public static boolean isNotifyGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * The app is the default dialer, so its call screen replaces the system one.
     */
    public static boolean isCallPageGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return telecomManager != null && context.getPackageName().equals(telecomManager.getDefaultDialerPackage());
    }

    /**
     * Whether the accessibility service with this class name, of this app, is enabled.
     */
    public static boolean isServiceEnabled(Context context, String serviceName) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        for (String flat : enabled.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(flat);
            if (component != null && context.getPackageName().equals(component.getPackageName())
                    && serviceName.equals(component.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void requestVideoPermission(Context context, int requestCode) {
        openSettings(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri(context)), requestCode);
    }

    public static void requestRingPermission(Context context, int requestCode) {
        openSettings(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri(context)), requestCode);
    }

    public static void requestBackgroundPermission(Context context, int requestCode) {
        openSettings(context, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), requestCode);
    }

    public static void requestScreenShowPermission(Context context, int requestCode) {
        openSettings(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(context)), requestCode);
    }

    public static void openKeepOpenSettings(Context context, int requestCode) {
        openSettings(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(context)), requestCode);
    }

    public static void requestAccessibilityPermission(Context context, int requestCode) {
        openSettings(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), requestCode);
    }

    public static void requestNotifyPermission(Context context, int requestCode) {
        openSettings(context, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
    }

    public static void requestCallPagePermission(Context context, int requestCode) {
        Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
        intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.getPackageName());
        openSettings(context, intent, requestCode);
    }

    private static Uri packageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    /**
     * From an Activity the page opens for a result, so the caller sees requestCode on return.
     */
    private static void openSettings(Context context, Intent intent, int requestCode) {
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
