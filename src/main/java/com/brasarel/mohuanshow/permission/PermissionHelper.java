/*
 * Collects static helpers used by the permission guides. They cover a check for whether the device
 * needs a guide, recursive walks over the active window's node tree to log it or find a ListView,
 * and a Meizu security app version probe that picks the guide activity's mode. Small sleep and
 * view-id utilities are also included.
 */
package com.brasarel.mohuanshow.permission;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.RequiresApi;

import com.brasarel.mohuanshow.permission.utils.DeviceQuirks;

import java.util.List;

public class PermissionHelper {
   public static boolean needsPermissionGuide() {
      // Because && binds tighter than ||, the ZTE service version check applies only to the ZTE
      // clause, and any other listed ROM or package returns true on its own. The utils class is
      // named in full because this class shares its simple name.
      return DeviceQuirks.isMiuiV6() || DeviceQuirks.isMiuiV7() || DeviceQuirks.isMiuiV5() || DeviceQuirks.isMiuiV8() || com.brasarel.mohuanshow.permission.utils.PermissionHelper.isPackageInstalledCached("com.huawei.systemmanager") || com.brasarel.mohuanshow.permission.utils.PermissionHelper.isAnyPackageInstalled(com.brasarel.mohuanshow.permission.utils.PermissionHelper.colorSafePackages) || com.brasarel.mohuanshow.permission.utils.PermissionHelper.isPackageInstalledCached("com.iqoo.secure") || com.brasarel.mohuanshow.permission.utils.PermissionHelper.isPackageInstalledCached("com.zte.heartyservice") && ZtePermissionGuideStrategy.getHeartyServiceVersion() >= 1;
   }

   public static void dumpWindowTree(AccessibilityService service) {
      AccessibilityNodeInfo root = service.getRootInActiveWindow();
      if (root == null) return;
      dumpNode(root, 0);
   }

   /**
    * Logs one line per node depth-first, indented three spaces per level, so a grandchild gets six
    * spaces; a null node is logged and ends that branch.
    */
   @RequiresApi(api = 18)
   public static void dumpNode(AccessibilityNodeInfo node, int level) {
      StringBuilder prefix = new StringBuilder();
      for (int i = 0; i < level; i++) {
         prefix.append("   ");
      }
      String nodeInfo;
      if (node == null) {
         nodeInfo = prefix + "node=null";
      } else {
         nodeInfo = prefix + "class=" + (node.getClassName() == null ? "null" : node.getClassName());
         nodeInfo += ",  id=" + (node.getViewIdResourceName() == null ? "null" : node.getViewIdResourceName());
         nodeInfo += ",  text=" + (node.getText() == null ? "null" : node.getText());
         Log.i("!!!!!!!!!!!!!!!!!!!!", nodeInfo);
      }

      if (node == null) return;

      for (int i = 0; i < node.getChildCount(); i++) {
         dumpNode(node.getChild(i), level + 1);
      }
   }

   public static AccessibilityNodeInfo findListView(AccessibilityNodeInfo parent) {
      if (parent == null) return null;
      // A node with no children returns null before its class is checked, so a childless ListView
      // is never matched; otherwise the first ListView in pre-order is returned.
      if (parent.getChildCount() == 0) return null;

      if (parent.getClassName() != null && parent.getClassName().equals("android.widget.ListView")) {
         return parent;
      }

      for (int i = 0; i < parent.getChildCount(); i++) {
         AccessibilityNodeInfo child = findListView(parent.getChild(i));
         if (child != null) {
            return child;
         }
      }

      return null;
   }

    public static Intent getMeizuSafeIntent(Context context) {
        // Stays false when the Meizu security package is absent.
        boolean useSecondStep = false;
        if (com.brasarel.mohuanshow.permission.utils.PermissionHelper.isPackageInstalledCached("com.meizu.safe")) {
            String version = getMeizuSafeVersion(context);
            // Meizu security app versions starting with "2" keep the default flow
            if (version == null || !version.startsWith("2")) {
                useSecondStep = true;
            }
        }
        return AnimStepsPermissionActivity.createIntent(context, useSecondStep);
    }

   public static String getMeizuSafeVersion(Context context) {
      // Returned on failure. It does not start with "2", so a failed lookup selects the second
      // step, as a version such as "3.0" does, while "2.1" does not.
      String versionResult = "Failed to get Meizu sec version";

      try {
         PackageInfo info = context.getPackageManager().getPackageInfo("com.meizu.safe", 0);
         versionResult = info.versionName;
      } catch (Exception e) {
         ;
      }

      return versionResult;
   }

   public static void sleepMillis(long millis) {
      try {
         // An interruption ends the sleep early, with no exception reaching the caller.
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         ;
      }

   }

    @TargetApi(18)
    public static boolean hasViewId(AccessibilityNodeInfo node, String viewId) {
        // True when at least one node matches; node must be non-null.
        List icons = node.findAccessibilityNodeInfosByViewId(viewId);
        return icons != null && icons.size() > 0;
    }
}
