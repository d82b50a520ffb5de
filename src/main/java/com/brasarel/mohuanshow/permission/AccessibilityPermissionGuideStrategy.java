package com.brasarel.mohuanshow.permission;

import android.content.Context;

/**
 * The strategy of devices whose guide runs through the accessibility service (OE106 on API 27).
 * Its steps open the same settings pages as the default strategy.
 */
public class AccessibilityPermissionGuideStrategy extends DefaultStrategy {

    public AccessibilityPermissionGuideStrategy(Context context, boolean isFirstRun) {
        super(context);
    }
}
