/*
 * Opens the incoming-call screen for a phone number. On devices flagged by DeviceQuirks with one
 * of three listed VIVO_VERSION values, it uses FloatService; on all other devices it uses
 * CallInActivity.
 */
package com.brasarel.mohuanshow.utils;

import android.content.Context;
import android.content.Intent;

import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.vivo.VIVO_VERSION;
import com.brasarel.mohuanshow.permission.vivo.VivoPermissionGuideStrategyBase;
import com.brasarel.mohuanshow.service.FloatService;
import com.brasarel.mohuanshow.ui.activity.CallInActivity;

public class CallLauncher {
    public static void startCallScreen(Context context, String phone, String type) {
        // Null or empty numbers do nothing.
        if (phone != null && !phone.equals("")) {
            // On the flagged devices, only type "fromRing" starts FloatService, and any other type
            // does nothing; type must be non-null here.
            if (DeviceQuirks.isIqooSecureInstalled()
                    && (VivoPermissionGuideStrategyBase.getVivoVersion() == VIVO_VERSION.VERSION_4_4
                    || VivoPermissionGuideStrategyBase.getVivoVersion() == VIVO_VERSION.VERSION_4_2
                    || VivoPermissionGuideStrategyBase.getVivoVersion() == VIVO_VERSION.VERSION_3_2)) {
                if (type.equals("fromRing")) {
                    Intent intent = new Intent(context, FloatService.class);
                    intent.putExtra("phoneNumber", phone);
                    // The type string becomes an extra key with the value true, so the receiver
                    // checks which key is present.
                    intent.putExtra(type, true);
                    context.startService(intent);
                }
            } else {
                Intent intent = new Intent(context, CallInActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("phoneNumber", phone);
                intent.putExtra(type, true);
                context.startActivity(intent);
            }
        }
    }
}
