package com.brasarel.mohuanshow.permission.oppo;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.huawei.AccessibilityNodeHelper;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;
import com.brasarel.mohuanshow.permission.node.AccessibilityHelper;

import java.util.ArrayList;
import java.util.List;

/** Walks the floating window permission pages step by step through accessibility nodes */
public class OppoPermissionFlow {

    /**
     * Process the guide flow
     * @param nodeInfo AccessibilityNodeInfo
     * @param service AccessibilityService
     * @return boolean
     */
    public boolean advanceGuide(AccessibilityNodeInfo nodeInfo, AccessibilityService service) {

        // Once finished, every later call returns true without reading or touching the screen.
        if (finished) {
            return true;
        }

        // The list page also contains the floating-window entry text, so this branch must be
        // tested before the one below. Otherwise the list page would be handled as the
        // floating-window page.
        if (AccessibilityHelper.containsText(nodeInfo, "应用权限管理")) {
            // step3 is added when the floating-window page is left with Back, so reaching the list
            // page again after that ends the guide.
            if (!completedSteps.contains("step3")) {

                List<AccessibilityNodeInfo> list = nodeInfo.findAccessibilityNodeInfosByText("悬浮窗管理");

                // The first step in the settings page
                if (list != null && list.size() > 0) {
                    // Guards against clicking twice when the page keeps sending events before it
                    // changes.
                    if (!completedSteps.contains("step1")) {
                        AccessibilityHelper.clickByText(nodeInfo, "悬浮窗管理");
                        // The first step is done
                        completedSteps.add("step1");
                    }
                    return finished;
                }

                // The first step is done, no more scrolling is needed
                if (completedSteps.contains("step1")) {
                    // The click has already happened, so scrolling now could move the list while
                    // the next page is opening.
                    return finished;
                }

                // Scroll to find
                AccessibilityNodeHelper.scrollForward(nodeInfo);
            } else if (!completedSteps.contains("step4")) {
                // Final step, the guide is finished
                completedSteps.add("step3");
                // Order of the whole flow: step1 click the entry, step2 click this app's entry,
                // step3 Back, then Back again here and finish.
                finished = true;
                HuaweiPermissionSettledFlags.markToastDone();

                AccessibilityHelper.performBack(service);
            }
        } else if (AccessibilityHelper.containsText(nodeInfo, "悬浮窗管理")) {
            // step2 set means this app's entry was already clicked, so this page is being shown
            // again on the way back.
            if (completedSteps.contains("step2")) {

                // Repeated events on this page must not send a second Back.
                if (completedSteps.contains("step3")) {
                    return finished;
                }

                // The second step is done, proceed to the third step
                completedSteps.add("step3");

                AccessibilityHelper.performBack(service);
            } else {

                // The second step, look for the app's entry
                List<AccessibilityNodeInfo> list = nodeInfo.findAccessibilityNodeInfosByText(HuaweiPermissionSettledFlags.getAppName());

                // The second step, open the app's entry
                if (list != null && list.size() > 0) {
                    if (!completedSteps.contains("step2")) {
                        AccessibilityHelper.clickByText(nodeInfo, HuaweiPermissionSettledFlags.getAppName());
                        // The second step is done
                        completedSteps.add("step2");
                    }

                    return finished;
                }

                // The second step is done, no more scrolling is needed
                if (completedSteps.contains("step2")) {
                    return finished;
                }

                // Scroll to find
                AccessibilityNodeHelper.scrollForward(nodeInfo);
            }
        }
        return finished;
    }

    /**
     * Set to true only on the list page after step3; never reset, so an instance runs the guide
     * once.
     */
    private boolean finished = false;
    /**
     * Holds the labels "step1" to "step3"; contains() is checked before each action so repeated
     * events act once.
     */
    private List completedSteps = new ArrayList();
}
