/*
 * Base guide strategy for Meizu devices that tracks which permission step is active. Each
 * overridden do method first runs the parent's version and then calls switchEventType. That call
 * clears the steps held by permissionUtil before storing the new AccessibilityEventType, so steps
 * recorded for the previous type are dropped.
 */
package com.brasarel.mohuanshow.permission.meizu;

import android.content.Context;

import com.brasarel.mohuanshow.permission.AccessibilityEventType;
import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;

public class MeizuPermissionStrategyBase extends IPermissionGuideStrategy{
    public enum VERSION {SEC_2_2, SEC_3_4, SEC_3_6, SEC_4_1, SEC_5_2, SEC_5_x_xbeta}
    /**
     * Starts as DEFAULT until one of the do methods switches it.
     */
    public AccessibilityEventType eventType = AccessibilityEventType.DEFAULT;
    public MeizuSecurityPermissionFlow securityFlow = new MeizuSecurityPermissionFlow();
    public MeizuPermissionUtil permissionUtil;

    public MeizuPermissionStrategyBase(Context context) {
        super(context);
        permissionUtil = new MeizuPermissionUtil(context);
    }

    /**
     * Clearing comes before the assignment. During each parent do call, the previous event type is
     * still in place.
     */
    public void switchEventType(AccessibilityEventType eventType) {
        permissionUtil.clearSteps();
        this.eventType = eventType;
    }

    @Override
    protected void doToast() {
        super.doToast();
        switchEventType(AccessibilityEventType.TOAST);
    }

    @Override
    protected void doShowInLockscreen() {
        super.doShowInLockscreen();
        switchEventType(AccessibilityEventType.LOCKSCREENSHOW);
    }

    @Override
    protected void doInstallShortCut() {
        super.doInstallShortCut();
        switchEventType(AccessibilityEventType.SHORTCUT);
    }

    @Override
    protected void doAutoboot() {
        super.doAutoboot();
        switchEventType(AccessibilityEventType.AUTOBOOT);
    }

    @Override
    protected void doDialNoti() {
        super.doDialNoti();
        switchEventType(AccessibilityEventType.DIALNOTI);
    }

    @Override
    protected void doCallRingtone() {
        super.doCallRingtone();
        switchEventType(AccessibilityEventType.CALLRINGTONE);
    }

    @Override
    protected void doBackgroundProtectLock() {
        super.doBackgroundProtectLock();
        switchEventType(AccessibilityEventType.BACKGROUNDPROTECT);
    }
}
