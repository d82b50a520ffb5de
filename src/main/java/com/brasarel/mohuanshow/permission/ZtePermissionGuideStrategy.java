package com.brasarel.mohuanshow.permission;

import android.content.Context;

import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;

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
    public static int isDefaultDialer() {
        try {
            return BaseUtil.getContext().getPackageManager()
                    .getPackageInfo("com.zte.heartyservice", 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
