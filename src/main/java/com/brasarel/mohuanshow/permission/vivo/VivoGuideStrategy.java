package com.brasarel.mohuanshow.permission.vivo;

import android.accessibilityservice.AccessibilityService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;

import java.util.List;

/**
 * vivo with i Manager (com.iqoo.secure). A step opens its i Manager or permission page; when the
 * accessibility service then finds this app's row there, VivoGuildActivity masks the screen
 * around that row.
 */
public class VivoGuideStrategy extends VivoPermissionGuideStrategyBase {

    private final boolean isFirstRun;
    private boolean guidePending = false;

    public VivoGuideStrategy(Context context, boolean isFirstRun) {
        super(context);
        this.isFirstRun = isFirstRun;
    }

    /**
     * i Manager 5.2.0 lets the app become the default dialer, so there the real default-dialer
     * state counts instead of vivo's pass.
     */
    public static boolean isVersion520() {
        return getVivoVersion() == VIVO_VERSION.VERSION_5_2_0;
    }

    private void open(Intent page, String permission) {
        try {
            guidePending = startPermissionIntent(page, permission, isFirstRun) && !isFirstRun;
        } catch (SecurityException | ActivityNotFoundException e) {
            guidePending = false;
        }
    }

    private Intent createIManagerIntent(String activity) {
        Intent intent = new Intent();
        intent.setClassName("com.iqoo.secure", activity);
        return intent;
    }

    private Intent createSoftPermissionIntent() {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        intent.putExtra("packagename", context.getPackageName());
        return intent;
    }

    @Override
    protected void doToast() {
        super.doToast();
        open(createIManagerIntent("com.iqoo.secure.ui.phoneoptimize.FloatWindowManager"), "toast_permission");
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        open(createIManagerIntent("com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"), "autoboot_permission");
    }

    @Override
    protected void doBackShow() {
        super.doBackShow();
        open(createSoftPermissionIntent(), "back_show_permission");
    }

    @Override
    protected void doShowInLockscreen() {
        super.doShowInLockscreen();
        open(createSoftPermissionIntent(), "show_in_lockscreen_permission");
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        open(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), "dial_noti_permission");
    }

    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        openWriteSettingsPage();
    }

    @Override
    protected void doSystemDialing() {
        super.doSystemDialing();
        IPermissionGuideStrategy.requestDefaultDialer(context);
    }

    /**
     * The first event that shows this app's row starts the mask around it.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        if (!guidePending || event == null) {
            return;
        }
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null) {
            return;
        }
        List<AccessibilityNodeInfo> rows = root.findAccessibilityNodeInfosByText(HuaweiPermissionSettledFlags.getAppName());
        if (rows == null || rows.isEmpty()) {
            return;
        }
        Rect bounds = new Rect();
        rows.get(0).getBoundsInScreen(bounds);
        guidePending = false;
        Intent intent = new Intent(context, VivoGuildActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("x", bounds.centerX());
        intent.putExtra("y", bounds.centerY());
        intent.putExtra("height", bounds.height());
        context.startActivity(intent);
    }
}
