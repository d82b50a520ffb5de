/*
 * Describes one permission entry: texts, grant state, code and view id.
 */
package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

public interface AccessibilityItem {

    String getTitle();
    String getSubtitle();
    boolean isGranted();
    String getCode();
    int getId();

}
