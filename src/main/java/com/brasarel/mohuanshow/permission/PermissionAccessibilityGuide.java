package com.brasarel.mohuanshow.permission;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.brasarel.mohuanshow.permission.utils.TPBaseActivity;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

/**
 * Sends the user to the system accessibility settings to switch on the app's auto-click service
 * (AccessibilityPermissionService), which then sets the permissions through the strategy. The
 * extra "from" names the screen that opened it.
 */
public class PermissionAccessibilityGuide extends TPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HalfAutoPermissionUtil.setAccessibilityOpened(true);
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
