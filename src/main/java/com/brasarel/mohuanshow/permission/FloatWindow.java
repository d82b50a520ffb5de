/*
 * Shows a caller-supplied view as a small system overlay near the bottom-right of the screen and
 * later removes it, keeping the WindowManager in static state. showFloatWindow must run first,
 * because it is what sets the windowManager that both removal methods use. Before that, a removal
 * call fails internally and the catch-all hides the failure.
 */
package com.brasarel.mohuanshow.permission;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;
import com.brasarel.mohuanshow.permission.utils.device.HalfAutoPermissionUtil;

public class FloatWindow {
    private static Context appContext;
    private static WindowManager windowManager;

    /**
     * Read and cleared by hideFloatWindow, which acts only while this is true and floatView is
     * non-null.
     */
    public static Boolean floatShowing = false;
    private static View floatView;

    public static void removeFloatView(View view){
        try{
            // Any failure is swallowed, including a null windowManager when nothing has been shown
            // yet.
            windowManager.removeView(view);
        }catch (Throwable e){

        }
    }

    @Deprecated
    public static void hideFloatWindow() {

        if ( floatShowing) {
            if (floatView != null) {
                try {
                    windowManager.removeView(floatView);
                    // Cleared only when removal succeeds, while floatShowing below is reset either
                    // way.
                    floatView = null;
                } catch (Throwable e) {
                    ;
                }

                floatShowing = false;
                HalfAutoPermissionUtil.doNothing();
            }
        }
    }

    public static void showFloatWindow(Context context, View view) {
        appContext = context.getApplicationContext();
        // The service comes from BaseUtil's context, not from the argument, which is used here
        // only for resources.
        windowManager = (WindowManager)BaseUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Key input goes to the window below.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : (Build.VERSION.SDK_INT >= 19 ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE);
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        int w = appContext.getResources().getDimensionPixelSize(R.dimen.permission_guide_float_window_width);
        int h = appContext.getResources().getDimensionPixelSize(R.dimen.permission_guide_float_window_height);
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        params.width = w;
        params.height = h;
        // x and y are offsets from the bottom-right corner.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.x = 0;
        // The lift is 13.125% of the screen height; for example, a 1920 px tall screen gives y =
        // 252.
        params.y = (int)((float)metrics.heightPixels * 0.13125F);

        try {
            windowManager.addView(view, params);
        } catch (Throwable e) {
            ;
        }

    }
}
