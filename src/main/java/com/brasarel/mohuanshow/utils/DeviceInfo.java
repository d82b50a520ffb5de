/*
 * Returns the telephony device identifier when READ_PHONE_STATE is granted. Otherwise it shows a
 * toast and returns an empty string, which buildTryListUrl then signs and sends as the device id.
 */
package com.brasarel.mohuanshow.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class DeviceInfo {
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        // Toast.makeText needs a thread with a Looper, so call this from the UI thread.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "请打开获取手机信息权限", Toast.LENGTH_SHORT).show();
        } else {
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }

}
