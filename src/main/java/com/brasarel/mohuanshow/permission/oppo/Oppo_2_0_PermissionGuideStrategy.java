package com.brasarel.mohuanshow.permission.oppo;

import android.content.Context;

import com.brasarel.mohuanshow.R;

/**
 * Oppo with the 2.0 safe center (com.oppo.safe) and its v2.0 guide pictures.
 */
public class Oppo_2_0_PermissionGuideStrategy extends OppoPermissionGuideStrategy {

    public Oppo_2_0_PermissionGuideStrategy(Context context, boolean isFirstRun) {
        super(context, isFirstRun);
        safePackage = "com.oppo.safe";
        floatWindowActivity = "com.oppo.safe.permission.floatwindow.FloatWindowListActivity";
        startupActivity = "com.oppo.safe.permission.startup.StartupAppListActivity";
        autobootPicture = R.mipmap.oppo_v20_permission_mask_autoboot;
        backgroundPicture = R.mipmap.oppo_v20_permission_mask_background;
    }
}
