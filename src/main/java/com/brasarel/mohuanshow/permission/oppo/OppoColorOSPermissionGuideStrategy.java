package com.brasarel.mohuanshow.permission.oppo;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;

/**
 * ColorOS (com.coloros.safecenter). Besides the guides, the accessibility service walks the
 * floating-window pages through OppoPermissionFlow once the toast step was started.
 */
public class OppoColorOSPermissionGuideStrategy extends OppoPermissionGuideStrategy {

    private static final String FLOAT_WINDOW_ACTIVITY = "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity";

    private OppoPermissionFlow toastFlow;

    public OppoColorOSPermissionGuideStrategy(Context context, boolean isFirstRun) {
        super(context, isFirstRun);
        safePackage = "com.coloros.safecenter";
        floatWindowActivity = FLOAT_WINDOW_ACTIVITY;
        startupActivity = "com.coloros.safecenter.startupapp.StartupAppListActivity";
        autobootPicture = R.mipmap.oppo_coloros_permission_mask_autoboot;
    }

    /**
     * True when this safe center has the floating-window list that the guide works on.
     */
    public static boolean supportsOverlayGuide() {
        Intent intent = new Intent();
        intent.setClassName("com.coloros.safecenter", FLOAT_WINDOW_ACTIVITY);
        return PermissionHelper.isIntentResolvable(intent);
    }

    @Override
    protected void doToast() {
        toastFlow = new OppoPermissionFlow();
        super.doToast();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        if (toastFlow != null && event != null) {
            toastFlow.advanceGuide(service.getRootInActiveWindow(), service);
        }
    }
}
