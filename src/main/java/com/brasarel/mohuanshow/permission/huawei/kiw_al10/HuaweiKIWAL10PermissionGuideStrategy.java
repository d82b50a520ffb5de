package com.brasarel.mohuanshow.permission.huawei.kiw_al10;

import android.content.Context;
import android.content.Intent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionGuideStrategy;

/**
 * KIW-AL10, PLK-AL10 and other Huawei devices on API 23: the startup list is switched by a swipe,
 * which its guide picture shows. The other steps are the general Huawei ones.
 */
public class HuaweiKIWAL10PermissionGuideStrategy extends HuaweiPermissionGuideStrategy {

    public HuaweiKIWAL10PermissionGuideStrategy(Context context) {
        super(context);
    }

    @Override
    protected Intent createAutobootPage() {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        return intent;
    }

    @Override
    protected Intent createAutobootGuide() {
        return createMaskGuide(R.mipmap.huawei_auto_start_swipe_al10,
                context.getString(R.string.huawei_autoboot_protected_hinttwo_v2));
    }
}
