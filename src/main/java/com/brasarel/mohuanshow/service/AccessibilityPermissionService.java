package com.brasarel.mohuanshow.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.PermissionGuideStrategyFactory;

/**
 * The auto-click service of the permission guide. It hands its connection and every event to
 * the current strategy, which clicks through the settings pages.
 */
public class AccessibilityPermissionService extends AccessibilityService {

    private IPermissionGuideStrategy ownStrategy;

    /**
     * The strategy whose action was dispatched last; before any, one from the factory.
     */
    private IPermissionGuideStrategy getStrategy() {
        IPermissionGuideStrategy current = IPermissionGuideStrategy.getCurrentStrategy();
        if (current != null) {
            return current;
        }
        if (ownStrategy == null) {
            ownStrategy = PermissionGuideStrategyFactory.createStrategy(this);
        }
        return ownStrategy;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        IPermissionGuideStrategy current = getStrategy();
        if (current != null) {
            current.onServiceConnected(this);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        IPermissionGuideStrategy current = getStrategy();
        if (current != null) {
            current.onAccessibilityEvent(event, this);
        }
    }

    @Override
    public void onInterrupt() {
    }
}
