package com.brasarel.mohuanshow.permission.node;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Node actions for the accessibility guides, built on the null-tolerant AccessibilityChecks.
 */
public class AccessibilityHelper {

    public static boolean performBack(AccessibilityService service) {
        if (AccessibilityChecks.isNull(service)) {
            return false;
        }
        return service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
    }

    public static boolean containsText(AccessibilityNodeInfo nodeInfo, String text) {
        if (AccessibilityChecks.isNull(nodeInfo) || !AccessibilityChecks.isNotEmpty(text)) {
            return false;
        }
        return AccessibilityChecks.hasItems(nodeInfo.findAccessibilityNodeInfosByText(text));
    }

    /**
     * Clicks the first node showing the text, or its nearest clickable parent.
     */
    public static boolean clickByText(AccessibilityNodeInfo nodeInfo, String text) {
        if (AccessibilityChecks.isNull(nodeInfo) || !AccessibilityChecks.isNotEmpty(text)) {
            return false;
        }
        List<AccessibilityNodeInfo> nodes = nodeInfo.findAccessibilityNodeInfosByText(text);
        if (AccessibilityChecks.isEmptyList(nodes)) {
            return false;
        }
        AccessibilityNodeInfo node = nodes.get(0);
        while (AccessibilityChecks.isNotNull(node) && !AccessibilityChecks.isClickableNode(node)) {
            node = node.getParent();
        }
        return AccessibilityChecks.isNotNull(node) && node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }
}
