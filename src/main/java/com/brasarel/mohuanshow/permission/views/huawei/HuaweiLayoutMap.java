/*
 * Builds a lookup table that pairs Huawei guide screenshots, given as mipmap resource IDs, with
 * the layout resource that overlays app-specific content on each one. A value of 0 marks an image
 * that is shown as-is. HuaweiPermissionView uses the same convention: it treats a layout id of 0
 * as app-independent and builds no view for it. Every call creates and returns a new map, so a
 * caller can change its copy without affecting anyone else.
 */
package com.brasarel.mohuanshow.permission.views.huawei;

import com.brasarel.mohuanshow.R;

import java.util.HashMap;
import java.util.Map;

public class HuaweiLayoutMap {

    /**
     * Uses a raw Map, so keys and values are autoboxed Integers and callers must cast on lookup. A
     * key that is absent yields null, which is not the same as the 0 entries.
     */
    public static Map buildLayoutMap() {
        Map layoutMap = new HashMap();

        // 0 works as the no-layout marker because Android never assigns 0 as a resource ID, so it
        // cannot collide with a real layout.
        final int LAYOUT_APP_INDEPENDENT = 0;
        //============App Independent Layouts Begin====================//
        layoutMap.put(R.mipmap.huawei_permission_5_0_step_2, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_app_permission_arrow, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_app_permission_tab_v1, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_app_permission_tab_v2, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_auto_start_swipe_al10, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_guide_switch_v1, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_guide_switch_v2, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_permission_5_0_autoboot_step_3, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_permission_5_0_trust_application_step_3, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_permission_5_step_1, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_permission_5_step_3, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_permission_9_doze_step_1, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_toast_permission_tab, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_permission_9_toast_step_2, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_permission_doze_step_1, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_permissoin_guide_arrow, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_toast_permission_icon, LAYOUT_APP_INDEPENDENT);
        layoutMap.put(R.mipmap.huawei_toast_permission_setting, LAYOUT_APP_INDEPENDENT);
        //============App Independent Layouts End====================//

        final int LAYOUT_APP_RELATED = R.layout.view_huawei_trustapp_v5_step1;
        //============App Related Layouts Begin====================//
        layoutMap.put(R.mipmap.huawei_permission_5_0_step_1, LAYOUT_APP_RELATED);

        // Each image from here on is paired with its own distinct layout. put replaces any earlier
        // value, so if an image key were added twice, only the last layout would be kept.
        layoutMap.put(R.mipmap.huawei_permission_9_doze_step_2, R.layout.view_huawei_v9_step2);

        layoutMap.put(R.mipmap.huawei_permission_5_step_2, R.layout.view_huawei_v5_step2);

        layoutMap.put(R.mipmap.huawei_auto_start_guide_v8, R.layout.view_huawei_v8_autoboot);
        layoutMap.put(R.mipmap.huawei_background_permission_item,R.layout.view_huawei_background_permission_item);
        layoutMap.put(R.mipmap.huawei_background_permission_item_v7,R.layout.view_huawei_background_permission_item_v7);
        //============App Related Layouts End====================//

        layoutMap.put(R.mipmap.huawei_permission_9_doze_step_3, R.layout.view_huawei_permission_9_doze_3);
        // These entries, like the one just above them, sit outside the app-related markers but
        // still carry real layouts, so they behave the same as that block.
        layoutMap.put(R.mipmap.huawei_permission_doze_step_2, R.layout.view_huawei_permission_doze_step_2);
        layoutMap.put(R.mipmap.huawei_permission_doze_step_3, R.layout.view_huawei_permission_doze_step_3);
        layoutMap.put(R.mipmap.huawei_permission_autoreboot_next_y85, R.layout.view_huawei_autoboot);
        return layoutMap;
    }

}
