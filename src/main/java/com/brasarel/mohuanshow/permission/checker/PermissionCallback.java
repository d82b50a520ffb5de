/*
 * Receives each permission's outcome as it resolves. At the end it receives one split of every
 * queued permission into granted and denied.
 */
package com.brasarel.mohuanshow.permission.checker;

import java.util.List;

public interface PermissionCallback {
    void onPermissionGranted(String permission);
    void onPermissionDenied(String permission);
    void onPermissionsChecked(List<String> allGrantedPermissions,List<String> allDeniedPermissions);
}
