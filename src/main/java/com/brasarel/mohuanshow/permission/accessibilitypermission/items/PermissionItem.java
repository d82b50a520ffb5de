package com.brasarel.mohuanshow.permission.accessibilitypermission.items;

/**
 * A guide entry as the screens use it. The icon is the icon-font glyph, which is the entry's
 * code. Without a dialog title the half-auto guide falls back to the entry's title; the dialog
 * message is what its check dialog shows in the icon-font view, so it is the glyph too.
 */
public interface PermissionItem extends AccessibilityItem {

    default String getIcon() {
        return getCode();
    }

    default String getDialogTitle() {
        return null;
    }

    default String getDialogMessage() {
        return getIcon();
    }
}
