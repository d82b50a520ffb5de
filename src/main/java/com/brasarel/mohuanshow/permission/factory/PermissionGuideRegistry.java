/*
 * Maps string keys to Permission values and builds the matching guide item for each permission. A
 * static block fills the key-to-permission table and then derives the reverse table from it, so
 * the two stay one-to-one while no Permission is listed under two keys. Permission lists come from
 * PermissionConfig and are turned into keys by getAllGuides. getGuides and getGuideByKey turn keys
 * back into guide items, and both end in createGuide.
 */
package com.brasarel.mohuanshow.permission.factory;

import com.brasarel.mohuanshow.permission.accessibilitypermission.items.AutoBootItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.BackShowItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.BackgroundProtectItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.BackgroundProtectOpenItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.CallNotificationItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.CallPhoneItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.CreateShortcutItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.FloatWindowItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.LockScreenItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.PermissionItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.PowerOptimizationItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.RingtoneItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.SystemDialingItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.TrustAppItem;
import com.brasarel.mohuanshow.permission.accessibilitypermission.items.VivoNotificationItem;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.utils.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionGuideRegistry {

    private static Map<String, Permission> permissionByKey = new HashMap<>(12);
    private static Map<Permission, String> keyByPermission = new HashMap<>(12);

    static {
        permissionByKey.put("toast_permission", Permission.TOAST);
        permissionByKey.put("call_ringtone_permission", Permission.CALL_RINGTONE);

        permissionByKey.put("dial_noti_permission", Permission.DIAL_NOTI);
        permissionByKey.put("autoboot_permission", Permission.AUTO_BOOT);
        permissionByKey.put("show_in_lockscreen_permission", Permission.LOCK_SCREEN_SHOW);
        permissionByKey.put("back_show_permission", Permission.BACKGROUND_SHOW);
        permissionByKey.put("background_protect_permission_lock", Permission.BACKGROUND_PROTECT);
        permissionByKey.put("background_protect_permission", Permission.TRUST_APP);
        permissionByKey.put("don_not_optimize_power", Permission.DONT_OPTIMIZE_POWER);
        permissionByKey.put("install_short_cut", Permission.SHORTCUT);
        permissionByKey.put("allow_noti_permission", Permission.ALLOW_NOTI);
        permissionByKey.put("system_dialing_permission", Permission.SYSTEM_DIALING);
        permissionByKey.put("background_frozen_permission", Permission.BACKGROUND_FROZEN);
        permissionByKey.put("call_phone_permission", Permission.CALL_PHONE);


        // Inverts the forward table. If two keys shared a Permission, the one iterated later would
        // win, and HashMap iteration order is unspecified.
        for (String key : permissionByKey.keySet()) {
            keyByPermission.put(permissionByKey.get(key), key);
        }
    }


    /**
     * Returns the raw list from PermissionConfig; getAllGuides casts its elements to Permission.
     */
    public static List getAllPermissions() {
        return PermissionConfig.getInstance().getPermissions();
    }

    /**
     * Keeps the order of the configured permissions. A permission with no key in the table adds a
     * null entry rather than being skipped.
     */
    public static List getAllGuides() {
        List keys = new ArrayList<>(12);
        for (Permission permission : (List<Permission>) getAllPermissions()) {
            keys.add(getKeyForPermission(permission));
        }
        return keys;
    }

    public static String getKeyForPermission(Permission permission) {
        return keyByPermission.get(permission);
    }

    /**
     * A key missing from the table yields a null Permission, and createGuide then throws
     * NullPointerException when it calls ordinal().
     */
    public static PermissionItem getGuideByKey(String key) {
        return createGuide(permissionByKey.get(key));
    }

    /**
     * Returns one guide per key in the same order, so the result is the size of the input. The
     * null-key rule of getGuideByKey applies to each element.
     */
    public static List getGuides(List keys) {
        List guides = new ArrayList<>(12);
        for (Object key : keys) {
            guides.add(createGuide(permissionByKey.get(key)));
        }
        return guides;
    }

    /**
     * Selects by the enum's declaration position, not by constant name, so reordering or inserting
     * constants in Permission changes which item each permission gets. For example, a value whose
     * ordinal is 2 yields AutoBootItem. Ordinals outside 0 to 13 fall through to CallPhoneItem,
     * the same item as ordinal 13.
     */
    public static PermissionItem createGuide(Permission permission) {
        // 按枚举序号选择引导项
        switch (permission.ordinal()) {
            case 0:
                return new FloatWindowItem();
            case 1:
                return new CreateShortcutItem();
            case 2:
                return new AutoBootItem();
            case 3:
                return new RingtoneItem();
            case 4:
                return new CallNotificationItem();
            case 5:
                return new BackgroundProtectOpenItem();
            case 6:
                return new LockScreenItem();
            case 7:
                return new BackShowItem();
            case 8:
                return new TrustAppItem();
            case 9:
                return new PowerOptimizationItem();
            case 10:
                return new VivoNotificationItem();
            case 11:
                return new SystemDialingItem();
            case 12:
                return new BackgroundProtectItem();
            case 13:
                return new CallPhoneItem();
        }
        return new CallPhoneItem();
    }
}
