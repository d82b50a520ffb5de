package com.brasarel.mohuanshow.permission.utils.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.brasarel.mohuanshow.permission.vivo.VivoOverlayChecker;

import java.lang.reflect.Method;

public class FloatWindowPermissionChecker {
    private static final String TAG = "FloatWindowPms";

    public FloatWindowPermissionChecker() {
    }

    /**
     * On API 23 and above the result comes from Settings.canDrawOverlays, called by reflection;
     * any exception there is logged and treated as granted.
     */
    private boolean canDrawOverlaysReflect(Context context) {
        // This ROM needs its own check even on API 23 and above
        if(RomType.isRomC()) {
            return this.checkOverlayVariantC(context);
        }
        if(Build.VERSION.SDK_INT >= 23) {
            try {
                Class settingsClass = Settings.class;
                Class[] params = new Class[]{Context.class};
                Method method = settingsClass.getDeclaredMethod("canDrawOverlays", params);
                Object result = method.invoke(null, new Object[]{context});
                return ((Boolean)result).booleanValue();
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }

        // Below API 23 with no matching ROM check, the permission is assumed granted.
        return true;
    }

    private boolean checkOverlayVariantB(Context context) {
        boolean currentResult = OverlayCheckerB.checkFloatWindowPermission(context);
        return currentResult;
    }

    private boolean checkOverlayVariantC(Context context) {
        boolean currentResult = OverlayCheckerC.checkFloatWindowPermission(context);
        return currentResult;
    }

    private boolean checkOverlayVariantD(Context context) {
        boolean currentResult = OverlayCheckerD.checkFloatWindowPermission(context);
        return currentResult;
    }

    private boolean checkOverlayVariantE(Context context) {
        boolean currentResult = OverlayCheckerE.checkFloatWindowPermission(context);
        return currentResult;
    }

    private boolean checkOverlayVariantF(Context context) {
        boolean currentResult = OverlayCheckerF.checkFloatWindowPermission(context);
        return currentResult;
    }

    private boolean checkVivoOverlay(Context context) {
        boolean currentResult = VivoOverlayChecker.checkFloatWindowPermission(context);
        return currentResult;
    }

    /**
     * Order matters below API 23: a device matching several RomType checks uses the first one
     * listed. Devices matching none, and all devices on API 23 or above, go to
     * canDrawOverlaysReflect.
     */
    public boolean hasOverlayPermission(Context context) {
        if(Build.VERSION.SDK_INT < 23) {
            if(RomType.isRomD()) {
                return this.checkOverlayVariantD(context);
            }

            if(RomType.isRomC()) {
                return this.checkOverlayVariantC(context);
            }

            if(RomType.isRomB()) {
                return this.checkOverlayVariantB(context);
            }

            if(RomType.isRomF()) {
                return this.checkOverlayVariantF(context);
            }

            if(RomType.isRomE()) {
                return this.checkOverlayVariantE(context);
            }

            if(RomType.isVivo()) {
                return this.checkVivoOverlay(context);
            }
        }

        return this.canDrawOverlaysReflect(context);
    }
}
