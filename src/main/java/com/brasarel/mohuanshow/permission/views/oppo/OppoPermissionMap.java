/*
 * Registers guide entries in a map that the caller supplies, one entry per image resource id under
 * R.mipmap, with that id as the key. Most ids map to a PermissionImgNoNeedAdapter built from the
 * same id. A smaller set maps to dedicated objects: PermissionOpenToast, TrustPermissionStep and
 * the Oppo-prefixed classes of this package, all built with no arguments. The method keeps no
 * state of its own and only writes into the map it is handed, which the caller reads afterwards.
 */
package com.brasarel.mohuanshow.permission.views.oppo;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.base.PermissionOpenToast;
import com.brasarel.mohuanshow.permission.views.base.TrustPermissionStep;

import java.util.HashMap;

/**
 * Has no fields and no instance use; its one static method is called directly on the class.
 */
public class OppoPermissionMap {
    /**
     * Calls put once per entry, so an id already in the given map is replaced and entries not
     * listed here are left as they were. Nothing is returned, because the map is changed in place.
     * The parameter is a raw HashMap, so each int id is boxed to an Integer key and values of
     * different types share the map without compile-time checks. A null map throws
     * NullPointerException at the first put.
     */
    public static void fillPermissionMap(HashMap mPermissionDetailImgList) {

        // Generic entries: each value is a PermissionImgNoNeedAdapter given the same id as its
        // key. For example, key R.mipmap.permission_oppo_toast_step1 holds an adapter built from
        // R.mipmap.permission_oppo_toast_step1, so a lookup by an image id returns an object tied
        // to that same image. If a key and its argument differ on one of these lines, one image is
        // paired with another's object.
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_v3_readcalllog_contact_step_1,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_v3_readcalllog_contact_step_1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_toast_step1,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_toast_step1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_toast_step2,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_toast_step2));
        mPermissionDetailImgList.put(R.mipmap.oppo_toast_permission_01,new PermissionImgNoNeedAdapter(R.mipmap.oppo_toast_permission_01));
        mPermissionDetailImgList.put(R.mipmap.oppo_toast_permission_02,new PermissionImgNoNeedAdapter(R.mipmap.oppo_toast_permission_02));
        mPermissionDetailImgList.put(R.mipmap.oppo_read_call_log_permission_01, new PermissionImgNoNeedAdapter(R.mipmap.oppo_read_call_log_permission_01));
        mPermissionDetailImgList.put(R.mipmap.oppo_read_call_log_permission_02,new PermissionImgNoNeedAdapter(R.mipmap.oppo_read_call_log_permission_02));
        mPermissionDetailImgList.put(R.mipmap.oppo_read_call_log_permission_03,new PermissionImgNoNeedAdapter(R.mipmap.oppo_read_call_log_permission_03));
        mPermissionDetailImgList.put(R.mipmap.oppo_trust_permission_01,new PermissionImgNoNeedAdapter(R.mipmap.oppo_trust_permission_01));
        mPermissionDetailImgList.put(R.mipmap.oppo_trust_permission_03,new PermissionImgNoNeedAdapter(R.mipmap.oppo_trust_permission_03));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_1107_step_1,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_1107_step_1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_1107_step_3,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_1107_step_3));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_background_frozen_step1,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_background_frozen_step1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_background_frozen_step3,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_background_frozen_step3));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_background_frozen_v4_step3,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_background_frozen_v4_step3));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_background_frozen_v5_step3,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_background_frozen_v5_step3));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_coloros_auto_v4_step1,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_coloros_auto_v4_step1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_coloros_open_notification_step2,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_coloros_open_notification_step2));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_coloros_open_notification_v4_step1,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_coloros_open_notification_v4_step1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_coloros_open_notification_v4_step2,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_coloros_open_notification_v4_step2));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_coloros_toast_step2,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_coloros_toast_step2));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_toast_v4_step1,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_toast_v4_step1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_v3_background_frozen_step1,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_v3_background_frozen_step1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_v3_readcalllog_contact_step_3,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_v3_readcalllog_contact_step_3));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_v3_readcalllog_step_2,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_v3_readcalllog_step_2));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_v8_background_frozen_step1,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_v8_background_frozen_step1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_v8_background_frozen_step3,new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_v8_background_frozen_step3));

        // These three ids carry no oppo prefix but follow the same rule: the key equals the
        // adapter's argument.
        mPermissionDetailImgList.put(R.mipmap.permission_zhinenghaodian, new PermissionImgNoNeedAdapter(R.mipmap.permission_zhinenghaodian));
        mPermissionDetailImgList.put(R.mipmap.permission_zidingyihaodian, new PermissionImgNoNeedAdapter(R.mipmap.permission_zidingyihaodian));
        mPermissionDetailImgList.put(R.mipmap.permission_yunxuhoutaiyunxing, new PermissionImgNoNeedAdapter(R.mipmap.permission_yunxuhoutaiyunxing));

        // Within one sequence, steps can use different kinds of object. Among the trust steps,
        // step1 and step3 use the generic adapter while step2 gets a TrustPermissionStep. The
        // toast step3 gets a PermissionOpenToast. Both of these come from the base package and are
        // built without the id.
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_toast_step3, new PermissionOpenToast());
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_trust_step1, new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_trust_step1));
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_trust_step2, new TrustPermissionStep());
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_trust_step3, new PermissionImgNoNeedAdapter(R.mipmap.permission_oppo_trust_step3));


        // Each of these ids maps to its own class from this package, constructed with no
        // arguments. Because the id is not passed in, the key is the only place in this method
        // that ties the object to its image.
        mPermissionDetailImgList.put(R.mipmap.oppo_autoboot_permission, new OppoAutobootPermission());
        mPermissionDetailImgList.put(R.mipmap.oppo_background_protection_permission, new OppoBackgroundProtectionPermission());
        mPermissionDetailImgList.put(R.mipmap.oppo_coloros_permission_mask_autoboot, new OppoColorsAutoBootPermission());
        mPermissionDetailImgList.put(R.mipmap.oppo_permission_mask_autoboot, new OppoMaskAutobootPermission());
        mPermissionDetailImgList.put(R.mipmap.oppo_permission_mask_background, new OppoMaskBackgroundPermission());
        mPermissionDetailImgList.put(R.mipmap.oppo_toast_permission_03, new OppoToastStepThree());
        mPermissionDetailImgList.put(R.mipmap.oppo_trust_permission_02, new OppoTrustPermissionStepTwo());
        mPermissionDetailImgList.put(R.mipmap.oppo_v20_permission_mask_autoboot, new OppoV20MaskAutoBoot());
        mPermissionDetailImgList.put(R.mipmap.oppo_v20_permission_mask_background, new OppoV20MaskBackground());
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_1107_step_2, new Oppo1107Step2());
        mPermissionDetailImgList.put(R.mipmap.permission_oppo_coloros_open_notification_step1, new OppoColorsOpenNotification());



    }
}
