/*
 * Null-safe predicates for accessibility nodes, lists and strings: each checks for null before
 * reading its argument, so none throws on a null input.
 */
package com.brasarel.mohuanshow.permission.node;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public class AccessibilityChecks {
   public static boolean isClickableNode(AccessibilityNodeInfo nodeInfo) {
      return isNotNull(nodeInfo) && nodeInfo.isClickable();
   }

   /**
    * A null list and an empty list both give false here, so isEmptyList is true for either.
    */
   public static boolean hasItems(List items) {
      return isNotNull(items) && items.size() > 0;
   }

   public static boolean isScrollableNode(AccessibilityNodeInfo nodeInfo) {
      return isNotNull(nodeInfo) && nodeInfo.isScrollable();
   }

   public static boolean isEmptyList(List items) {
      return !hasItems(items);
   }

   /**
    * Needs both the node and its class name to be non-null, though the name may still be empty.
    */
   public static boolean hasClassName(AccessibilityNodeInfo nodeInfo) {
      return isNotNull(nodeInfo) && isNotNull(nodeInfo.getClassName());
   }

   public static boolean isNotNull(Object object) {
      return !isNull(object);
   }

   public static boolean isNotEmpty(String string) {
      return !TextUtils.isEmpty(string);
   }

   public static boolean isNull(Object object) {
      return object == null;
   }
}
