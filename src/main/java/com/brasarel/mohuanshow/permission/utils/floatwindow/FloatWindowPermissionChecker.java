/*
 * Answers whether the app may draw overlay windows. Below API 23 it routes to a vendor checker
 * chosen by RomType tests, trying Xiaomi first, then Meizu, Huawei, Qiku, Oppo and Vivo. Other
 * ROMs, and every device from API 23 up, fall through to canDrawOverlaysReflect. That method still
 * defers to the Meizu checker on that ROM and otherwise calls Settings.canDrawOverlays by
 * reflection.
 */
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
     * Returns true whenever no check applies: below API 23 on a non-Meizu ROM, or when the
     * reflective call throws, in which case the stack trace is logged first.
     */
    private boolean canDrawOverlaysReflect(Context context) {
        // This ROM needs its own check even on API 23 and above
        if(RomType.isMeizu()) {
            return this.checkMeizuOverlay(context);
        }
        if(Build.VERSION.SDK_INT >= 23) {
            try {
                Class settingsClass = Settings.class;
                Class[] params = new Class[]{Context.class};
                // Through reflection, a missing method or a failed invoke lands in the catch below
                // and yields true instead of crashing the caller.
                Method method = settingsClass.getDeclaredMethod("canDrawOverlays", params);
                Object result = method.invoke(null, new Object[]{context});
                return ((Boolean)result).booleanValue();
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }

        return true;
    }

    private boolean checkHuaweiOverlay(Context context) {
        return HuaweiOverlayChecker.checkFloatWindowPermission(context);
    }

    private boolean checkMeizuOverlay(Context context) {
        return MeizuOverlayChecker.checkFloatWindowPermission(context);
    }

    private boolean checkMiuiOverlay(Context context) {
        return MiuiOverlayChecker.checkFloatWindowPermission(context);
    }

    private boolean checkOppoOverlay(Context context) {
        return OppoOverlayChecker.checkFloatWindowPermission(context);
    }

    private boolean checkQikuOverlay(Context context) {
        return QikuOverlayChecker.checkFloatWindowPermission(context);
    }

    private boolean checkVivoOverlay(Context context) {
        return VivoOverlayChecker.checkFloatWindowPermission(context);
    }

    public boolean hasOverlayPermission(Context context) {
        // When more than one RomType test could match, the first match in this order wins.
        if(Build.VERSION.SDK_INT < 23) {
            if(RomType.isXiaomi()) {
                return this.checkMiuiOverlay(context);
            }

            if(RomType.isMeizu()) {
                return this.checkMeizuOverlay(context);
            }

            if(RomType.isHuawei()) {
                return this.checkHuaweiOverlay(context);
            }

            if(RomType.isQiku()) {
                return this.checkQikuOverlay(context);
            }

            if(RomType.isOppo()) {
                return this.checkOppoOverlay(context);
            }

            if(RomType.isVivo()) {
                return this.checkVivoOverlay(context);
            }
        }

        return this.canDrawOverlaysReflect(context);
    }
}
