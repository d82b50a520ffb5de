package com.brasarel.mohuanshow.permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;

/**
 * The strategy of ZTE phones with the ZTE security app (com.zte.heartyservice). Its guide views
 * are in views/zte.
 */
public class ZtePermissionGuideStrategy extends DefaultStrategy {

    public ZtePermissionGuideStrategy(Context context) {
        super(context);
    }

    /**
     * The version code of the ZTE security app, or 0 when it is missing.
     */
    public static int getHeartyServiceVersion() {
        try {
            return BaseUtil.getContext().getPackageManager()
                    .getPackageInfo("com.zte.heartyservice", 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Opens a page of the ZTE security app and, when it opened, the guide with the given picture.
     */
    private void openHeartyService(String activity, String permission, int picture) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.zte.heartyservice", activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (startPermissionIntent(intent, permission, false)) {
                Intent guide = createMaskGuide(picture, "");
                guide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(guide);
            }
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
    }

    /**
     * Keeps the step's bookkeeping but opens the security app's autorun list instead of the
     * app's details.
     */
    @Override
    protected void doAutoboot() {
        currentPermission = "autoboot_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
        openHeartyService("com.zte.heartyservice.autorun.AppAutoRunManager", currentPermission,
                Build.VERSION.SDK_INT >= 24 ? R.mipmap.zte_autoboot_permission_v7 : R.mipmap.zte_autoboot_permission_v6);
    }

    @Override
    protected void doWhiteList() {
        super.doWhiteList();
        openHeartyService("com.zte.heartyservice.setting.ClearAppSettingsActivity", "white_list",
                R.mipmap.zte_whitelist_permission);
    }
}
