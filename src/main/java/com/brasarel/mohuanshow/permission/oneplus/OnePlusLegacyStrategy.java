package com.brasarel.mohuanshow.permission.oneplus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.DefaultStrategy;
import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;

/**
 * OnePlus (OxygenOS / H2OS): the stock settings pages of the default strategy, and autostart in
 * OnePlus security's auto-launch list with a guide on top.
 */
public class OnePlusLegacyStrategy extends DefaultStrategy {

    private final boolean isFirstRun;

    public OnePlusLegacyStrategy(Context context, boolean isFirstRun) {
        super(context);
        this.isFirstRun = isFirstRun;
    }

    /**
     * True on OnePlus devices, which this strategy serves.
     */
    public static boolean isSupported() {
        return DeviceQuirks.isOnePlus();
    }

    /**
     * OnePlus from Android 6 has the stock overlay settings page that the overlay guide needs.
     */
    public static boolean supportsOverlayGuide() {
        return DeviceQuirks.isOnePlus() && Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Keeps the step's bookkeeping but opens the auto-launch list instead of the app's details.
     */
    @Override
    protected void doAutoboot() {
        currentPermission = "autoboot_permission";
        PreferenceUtils.putBoolean("setted_" + currentPermission, true);
        try {
            Intent intent = new Intent();
            intent.setClassName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (startPermissionIntent(intent, "autoboot_permission", isFirstRun) && !isFirstRun) {
                Intent guide = createMaskGuide(R.mipmap.default_permission_tutorial_02, context.getString(R.string.permission_autoboot_vivo_4_0));
                guide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(guide);
            }
        } catch (SecurityException | ActivityNotFoundException ignored) {
        }
    }
}
