/*
 * Fills a map that the caller supplies with guide entries for the samsung-named mipmap ids, with
 * each id as its key. Most ids get a PermissionImgNoNeedAdapter, taken from the oppo package and
 * built from the same id. The last seven get the dedicated wrappers of this package. Each of those
 * returns its key from getIconRes and creates a cached view from its own layout on demand. Nothing
 * is kept here; the map passed in is the only state written.
 */
package com.brasarel.mohuanshow.permission.views.samsung;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.oppo.PermissionImgNoNeedAdapter;

import java.util.HashMap;

public class SamsungPermissionMap {
    /**
     * Writes into the given raw HashMap in place with put, so an id already present is overwritten
     * and other entries remain. Int ids are boxed to Integer keys, and a null map fails with
     * NullPointerException at the first put.
     */
    public static void fillPermissionMap(HashMap mPermissionDetailImgList) {
        // Versioned step images, each value built from the same id as its key. For example, key
        // R.mipmap.permission_samsung_v6_readcalllog_step_2 holds an adapter for that id.
        mPermissionDetailImgList.put(R.mipmap.permission_samsung_v4_app_detail_step_1,new PermissionImgNoNeedAdapter(R.mipmap.permission_samsung_v4_app_detail_step_1));
        mPermissionDetailImgList.put(R.mipmap.permission_samsung_v4_readcalllog_step_3,new PermissionImgNoNeedAdapter(R.mipmap.permission_samsung_v4_readcalllog_step_3));
        mPermissionDetailImgList.put(R.mipmap.permission_samsung_v4_readcontact_step_3,new PermissionImgNoNeedAdapter(R.mipmap.permission_samsung_v4_readcontact_step_3));
        mPermissionDetailImgList.put(R.mipmap.permission_samsung_v6_app_detail_step_1,new PermissionImgNoNeedAdapter(R.mipmap.permission_samsung_v6_app_detail_step_1));
        mPermissionDetailImgList.put(R.mipmap.permission_samsung_v6_readcalllog_step_2,new PermissionImgNoNeedAdapter(R.mipmap.permission_samsung_v6_readcalllog_step_2));
        mPermissionDetailImgList.put(R.mipmap.permission_samsung_v6_readcontact_step_2,new PermissionImgNoNeedAdapter(R.mipmap.permission_samsung_v6_readcontact_step_2));
        mPermissionDetailImgList.put(R.mipmap.permission_samsung_v7_readcalllog_step_2,new PermissionImgNoNeedAdapter(R.mipmap.permission_samsung_v7_readcalllog_step_2));
        mPermissionDetailImgList.put(R.mipmap.permission_samsung_v7_readcontact_step_2,new PermissionImgNoNeedAdapter(R.mipmap.permission_samsung_v7_readcontact_step_2));

        // The numbered-series images follow the same pattern. Within a series, the generic adapter
        // covers most steps and one step is registered below with its own wrapper. For example,
        // samsung6_boot_one and samsung6_boot_two are here and samsung6_boot_three is below, while
        // for samsung5_toast it is step two that gets a wrapper.
        mPermissionDetailImgList.put(R.mipmap.samsung5_boot_two,new PermissionImgNoNeedAdapter(R.mipmap.samsung5_boot_two));
        mPermissionDetailImgList.put(R.mipmap.samsung5_notice_two,new PermissionImgNoNeedAdapter(R.mipmap.samsung5_notice_two));
        mPermissionDetailImgList.put(R.mipmap.samsung5_toast_one,new PermissionImgNoNeedAdapter(R.mipmap.samsung5_toast_one));
        mPermissionDetailImgList.put(R.mipmap.samsung5_toast_three,new PermissionImgNoNeedAdapter(R.mipmap.samsung5_toast_three));
        mPermissionDetailImgList.put(R.mipmap.samsung6_boot_one,new PermissionImgNoNeedAdapter(R.mipmap.samsung6_boot_one));
        mPermissionDetailImgList.put(R.mipmap.samsung6_boot_two,new PermissionImgNoNeedAdapter(R.mipmap.samsung6_boot_two));
        mPermissionDetailImgList.put(R.mipmap.samsung6_noice_one,new PermissionImgNoNeedAdapter(R.mipmap.samsung6_noice_one));
        mPermissionDetailImgList.put(R.mipmap.samsung6_noice_two,new PermissionImgNoNeedAdapter(R.mipmap.samsung6_noice_two));
        mPermissionDetailImgList.put(R.mipmap.samsung6_power_one,new PermissionImgNoNeedAdapter(R.mipmap.samsung6_power_one));
        mPermissionDetailImgList.put(R.mipmap.samsung7_boot_one,new PermissionImgNoNeedAdapter(R.mipmap.samsung7_boot_one));
        mPermissionDetailImgList.put(R.mipmap.samsung7_boot_two,new PermissionImgNoNeedAdapter(R.mipmap.samsung7_boot_two));
        mPermissionDetailImgList.put(R.mipmap.samsung7_toast_two,new PermissionImgNoNeedAdapter(R.mipmap.samsung7_toast_two));
        mPermissionDetailImgList.put(R.mipmap.samsung_note4_boot_one,new PermissionImgNoNeedAdapter(R.mipmap.samsung_note4_boot_one));
        mPermissionDetailImgList.put(R.mipmap.samsung_note4_boot_two,new PermissionImgNoNeedAdapter(R.mipmap.samsung_note4_boot_two));
        // Each wrapper is built with no id, and getIconRes in each class returns the same id used
        // as its key here. Changing one means changing the other to keep them in step.
        mPermissionDetailImgList.put(R.mipmap.permission_samsung_v4_app_detail_step_2, new SamsungAppDetailStepTwo());
        mPermissionDetailImgList.put(R.mipmap.samsung5_toast_two, new SamsungToastTwo());
        mPermissionDetailImgList.put(R.mipmap.samsung6_boot_three, new SamsungBootThree());
        mPermissionDetailImgList.put(R.mipmap.samsung6_power_three, new SamsungPowerThree());
        mPermissionDetailImgList.put(R.mipmap.samsung7_boot_three, new Samsung7BootThree());
        mPermissionDetailImgList.put(R.mipmap.samsung_background_permission, new SamsungBackgroundPermission());
        mPermissionDetailImgList.put(R.mipmap.samsung_note4_boot_three, new SamsungNote4BootThree());
    }
}
