package com.brasarel.mohuanshow.permission.meizu;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brasarel.mohuanshow.permission.AccessibilityEventType;
import com.brasarel.mohuanshow.permission.huawei.AccessibilityNodeHelper;
import com.brasarel.mohuanshow.permission.huawei.HuaweiPermissionSettledFlags;
import com.brasarel.mohuanshow.permission.node.AccessibilityHelper;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;

/**
 * Walks this app's page in the Meizu security app: it clicks the entry of the permission the
 * strategy started last, marks that step done and goes back.
 */
public class MeizuSecurityPermissionFlow {

    /**
     * Returns true once the entry was clicked.
     */
    public boolean advance(AccessibilityNodeInfo root, AccessibilityService service,
                           AccessibilityEventType type, MeizuPermissionUtil util) {
        String entry;
        String permission;
        switch (type) {
            case TOAST:
                entry = "悬浮窗";
                permission = "toast_permission";
                break;
            case AUTOBOOT:
                entry = "自启动";
                permission = "autoboot_permission";
                break;
            case LOCKSCREENSHOW:
                entry = "锁屏显示";
                permission = "show_in_lockscreen_permission";
                break;
            case SHORTCUT:
                entry = "桌面快捷方式";
                permission = "install_short_cut";
                break;
            case BACKGROUNDPROTECT:
                entry = "后台管理";
                permission = "background_protect_permission_lock";
                break;
            default:
                return false;
        }
        if (util.hasStep(permission)) {
            return true;
        }
        if (!AccessibilityHelper.clickByText(root, entry)) {
            AccessibilityNodeHelper.scrollForward(root);
            return false;
        }
        util.addStep(permission);
        PreferenceUtils.putBoolean("done_setted_" + permission, true);
        if (type == AccessibilityEventType.TOAST) {
            HuaweiPermissionSettledFlags.markToastDone();
        }
        AccessibilityHelper.performBack(service);
        return true;
    }
}
