package com.brasarel.mohuanshow.permission.huawei.bnd_al00_26;

import android.content.Context;
import android.content.Intent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.AccessibilityEventType;
import com.brasarel.mohuanshow.permission.huawei.bnd_al00.HuaweiBNDAL00PermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;

/**
 * BND-AL00 and Huawei devices on API 26 to 28 (EMUI 8): as BND-AL00, but autostart moved to the
 * app launch manager, whose guide shows the v8 picture.
 */
public class HuaweiBNDAL00SDK26PermissionGuideStrategy extends HuaweiBNDAL00PermissionGuideStrategy {

    public HuaweiBNDAL00SDK26PermissionGuideStrategy(Context context) {
        super(context);
    }

    /**
     * Keeps the step's bookkeeping but not BND-AL00's startup list, which this EMUI lacks.
     */
    @Override
    protected void doAutoboot() {
        eventType = AccessibilityEventType.AUTOBOOT;
        currentPermission = "autoboot_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
            boolean started = startPermissionIntent(intent, "autoboot_permission", allowDirectJump);
            if (!allowDirectJump && started) {
                Intent guide = createMaskGuide(R.mipmap.huawei_auto_start_guide_v8, context.getString(R.string.permission_autoboot_vivo_4_0));
                context.startActivity(guide);
            }
        } catch (Exception e) {
            // do nothing
        }
    }
}
