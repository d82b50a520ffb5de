package com.brasarel.mohuanshow.permission.huawei;

import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.node.AccessibilityChecks;

/**
 * Scrolls the list on a settings page so an entry further down comes into view.
 */
public class AccessibilityNodeHelper {

    /**
     * Scrolls the first scrollable node found depth-first from nodeInfo one page forward.
     */
    public static boolean scrollForward(AccessibilityNodeInfo nodeInfo) {
        AccessibilityNodeInfo scrollable = findScrollable(nodeInfo);
        return AccessibilityChecks.isNotNull(scrollable)
                && scrollable.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
    }

    private static AccessibilityNodeInfo findScrollable(AccessibilityNodeInfo nodeInfo) {
        if (AccessibilityChecks.isNull(nodeInfo)) {
            return null;
        }
        if (AccessibilityChecks.isScrollableNode(nodeInfo)) {
            return nodeInfo;
        }
        for (int i = 0; i < nodeInfo.getChildCount(); i++) {
            AccessibilityNodeInfo found = findScrollable(nodeInfo.getChild(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
