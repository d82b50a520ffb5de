package com.brasarel.mohuanshow.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.PermissionGuideStrategyFactory;

/**
 * The auto-click service of the permission guide. It hands its connection and every event to
 * the device's strategy, which clicks through the settings pages.
 */
public class AccessibilityPermissionService extends AccessibilityService {

    private IPermissionGuideStrategy strategy;

    private IPermissionGuideStrategy getStrategy() {
        if (strategy == null) {
            strategy = PermissionGuideStrategyFactory.createStrategy(this);
        }
        return strategy;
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
