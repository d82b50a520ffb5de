package com.brasarel.mohuanshow.permission.huawei;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.AccessibilityEventType;
import com.brasarel.mohuanshow.permission.node.AccessibilityHelper;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;

/**
 * Works a Huawei settings page through the accessibility service. The strategy hands each event
 * here with the type of the step it started last.
 */
public abstract class HuaweiPermissionAccessbilityHandlerBase {

    protected Context context;

    public HuaweiPermissionAccessbilityHandlerBase(Context context) {
        this.context = context;
    }

    public abstract void handleEvent(AccessibilityEvent event, AccessibilityService service, AccessibilityEventType type);

    /**
     * Clicks the entry showing text on the page; when that worked the step's "done_setted_" flag
     * is stored and the service goes back.
     */
    public static boolean switchOn(AccessibilityNodeInfo root, AccessibilityService service, String text, String permission) {
        if (!AccessibilityHelper.clickByText(root, text)) {
            return false;
        }
        PreferenceUtils.putBoolean("done_setted_" + permission, true);
        AccessibilityHelper.performBack(service);
        return true;
    }
}
