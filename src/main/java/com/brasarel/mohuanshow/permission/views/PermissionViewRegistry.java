/*
 * Lazily built singleton that maps drawable resource ids (R.mipmap entries) to
 * IPermissionWrapperView objects, so a caller holding a tutorial image id can fetch the view that
 * wraps it. The constructor runs initViews once, which fills one HashMap from several sources in a
 * fixed order: hand-written base entries, Huawei layout pairs, Oppo, Vivo, Miui, ZTE, Samsung and
 * finally Meizu. Every source writes into the same map with put, so a later source silently
 * replaces an earlier one for a repeated id. getView is the only public lookup and throws when an
 * id was never registered.
 */
package com.brasarel.mohuanshow.permission.views;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.meizu.MeizuViewRegistry;
import com.brasarel.mohuanshow.permission.views.base.PermissionIconWithPoint;
import com.brasarel.mohuanshow.permission.views.miui.MiuiViewRegistry;
import com.brasarel.mohuanshow.permission.views.huawei.HuaweiLayoutMap;
import com.brasarel.mohuanshow.permission.views.huawei.HuaweiPermissionView;
import com.brasarel.mohuanshow.permission.views.oppo.OppoPermissionMap;
import com.brasarel.mohuanshow.permission.views.samsung.SamsungPermissionMap;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermission2AutoIconOpenBlue;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionIconOpenBlue;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionNotiOpen;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionPointNum;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionSoftwarePoint;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionSoftwarePointBlueV2;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionSoftwarePointNum;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionToastTwo;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionTrust;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionTrustThree;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionTrusttFour;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionV1Auto;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionV1Trust;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionV1WhiteList;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionV3Shortcut;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionWhiteListFour;
import com.brasarel.mohuanshow.permission.views.vivo.both.VivoPermissionbackprotectStep2;
import com.brasarel.mohuanshow.permission.views.vivo.no.VivoPermissionFactory;
import com.brasarel.mohuanshow.permission.views.zte.ZTEPermissionFactory;
import com.brasarel.mohuanshow.permission.views.zte.both.ZTEPermissionBackground;
import com.brasarel.mohuanshow.permission.views.zte.both.ZTEPermissionTutorialOne;
import com.brasarel.mohuanshow.permission.views.zte.both.ZTEPermissionV6Auto;
import com.brasarel.mohuanshow.permission.views.zte.both.ZTEPermissionV6YTrustTwo;
import com.brasarel.mohuanshow.permission.views.zte.both.ZTEPermissionV7Auto;
import com.brasarel.mohuanshow.permission.views.zte.both.ZTEPermissionWhiteList;

import java.util.HashMap;
import java.util.Map;

public class PermissionViewRegistry {
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * registry to other threads.
     */
    private static volatile PermissionViewRegistry instance;

    /**
     * Keyed by resource id, filled only during construction and read by getView afterwards; each
     * id holds one view object that every caller receives.
     */
    private HashMap<Integer, IPermissionWrapperView> views;

    private PermissionViewRegistry() {
        initViews();
    }

    public static PermissionViewRegistry getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a registry.
        if (instance == null) {
            synchronized (PermissionViewRegistry.class) {
                if (instance == null) {
                    instance = new PermissionViewRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Registered first, so any later source that puts the same id replaces these entries.
     */
    private void addBaseViews() {
        views.put(R.mipmap.permission_vivo_v_4_readcalllog_contact_step_1, new VivoPermissionPointNum());
        views.put(R.mipmap.permission_icon_with_point, new PermissionIconWithPoint());

    }

    private void addHuaweiViews() {
        // Each Huawei image id is paired with a layout id and the view receives both, so one
        // HuaweiPermissionView class serves every pair.
        Map<Integer, Integer> layoutsMap = HuaweiLayoutMap.buildLayoutMap();
        for (Integer resId : layoutsMap.keySet()) {
            Integer layoutId = layoutsMap.get(resId);
            views.put(resId, new HuaweiPermissionView(resId, layoutId));
        }
    }

    private void addSimpleViews() {
        MeizuViewRegistry meizuViewRegistry = MeizuViewRegistry.getInstance();
        // Meizu ids come from that registry itself, so new Meizu entries need no change here; this
        // runs last in initViews, so its views win any id clash.
        for (int id : meizuViewRegistry.getAllResIds()) {
            views.put(id, meizuViewRegistry.createViewByResId(id));
        }
    }

    private void addOppoViews() {
        // Hands over the live map so the Oppo filler adds its entries in place.
        OppoPermissionMap.fillPermissionMap(views);
    }

    private void initViews() {
        // The map must exist before any add method runs, since each one writes into it.
        views = new HashMap<>();
        // Order is significant: for an id registered twice, the later call's view is the one kept.
        addBaseViews();
        addHuaweiViews();
        addOppoViews();
        addVivoViews();
        addSecondaryViews();
        addZteViews();
        // Like Oppo, Samsung fills the shared map in place, after ZTE and before Meizu.
        SamsungPermissionMap.fillPermissionMap(views);
        addSimpleViews();
    }

    private void addVivoViews() {
        // Ids whose Vivo screens have a dedicated view class are registered one by one; the array
        // below covers ids built generically by VivoPermissionFactory.
        views.put(R.mipmap.vivo_permission_icon_open_blue, new VivoPermissionIconOpenBlue());

        views.put(R.mipmap.permission_autoboot_vivo_2_0_step_3, new VivoPermission2AutoIconOpenBlue());
        views.put(R.mipmap.permission_noti_vivo_4_0, new VivoPermissionNotiOpen());

        views.put(R.mipmap.permission_vivo_v_1_readcalllog_contact_step_3, new VivoPermissionSoftwarePoint());
        views.put(R.mipmap.permission_vivo_v_2_readcalllog_contact_step_3, new VivoPermissionSoftwarePointBlueV2());
        views.put(R.mipmap.permission_vivo_v_3_readcalllog_contact_step_3, new VivoPermissionSoftwarePointNum());

        views.put(R.mipmap.permission_trust_vivo_2_0, new VivoPermissionTrust());
        views.put(R.mipmap.vivo_trust_permission_v1_3, new VivoPermissionV1Trust());
        views.put(R.mipmap.vivo_trust_permission_3, new VivoPermissionTrustThree());

        views.put(R.mipmap.vivo_autoboot_permission_v1_2, new VivoPermissionV1Auto());

        views.put(R.mipmap.vivo_white_list_permission_v1_3, new VivoPermissionV1WhiteList());
        views.put(R.mipmap.vivo_white_list_permission_4, new VivoPermissionWhiteListFour());

        views.put(R.mipmap.vivo_toast_permission_2, new VivoPermissionToastTwo());

        views.put(R.mipmap.vivo_trust_permission_4, new VivoPermissionTrusttFour());

        views.put(R.mipmap.permission_short_cut_3_step_3, new VivoPermissionV3Shortcut());
        views.put(R.mipmap.permission_back_use_cpu_vivo_4_4_step_2, new VivoPermissionbackprotectStep2());

        // Ids listed here get no class of their own; the factory builds each view from the id
        // alone.
        int[] no_one_ids = new int[]{R.mipmap.vivo_i_software_3_0_step_1,
                R.mipmap.permission_toast_vivo_3_0_step_2,
                R.mipmap.permission_vivo_2_0_step_1,
                R.mipmap.permission_autoboot_vivo_2_0_step_2,
                R.mipmap.permission_autoboot_vivo_3_0_step_2,
                R.mipmap.permission_autoboot_vivo_4_0,
                R.mipmap.permission_autoboot_vivo_y85,
                R.mipmap.permission_vivo_notification_v4_1_step_2,
                R.mipmap.permission_vivo_notification_v4_1_step_3,
                R.mipmap.permission_vivo_notification_v4_1_step_1,

                R.mipmap.permission_toast_vivo_4_0,
                R.mipmap.permission_lock_vivo_3_2_step_2,

                R.mipmap.permission_lock_3_2_step_3,
                R.mipmap.permission_lock_vivo_4_0,

                R.mipmap.permission_background_vivo_4_0,
                R.mipmap.permission_vivo_v1_readcalllog_contact_step_2,
                R.mipmap.permission_vivo_readcalllog_contact_step_4,
                R.mipmap.permission_vivo_v2_readcalllog_contact_step_1,
                R.mipmap.permission_vivo_v2_readcalllog_contact_step_2,

                R.mipmap.permission_vivo_v3_readcalllog_contact_step_2,
                R.mipmap.permission_vivo_v4_readcalllog_step_2,
                R.mipmap.permission_vivo_v4_readcalllog_contact_step_3,

                R.mipmap.vivo_app_permission_v1,
                R.mipmap.vivo_trust_permission_v1_1,
                R.mipmap.vivo_trust_permission_v1_2,

                R.mipmap.vivo_trust_permission_v1_4,
                R.mipmap.vivo_app_permission,
                R.mipmap.vivo_trust_permission_1,
                R.mipmap.vivo_trust_permission_2,

                R.mipmap.vivo_autoboot_permission_v1_1,
                R.mipmap.vivo_autoboot_permission_1,

                R.mipmap.vivo_white_list_permission_v1_1,
                R.mipmap.vivo_white_list_permission_v1_2,
                R.mipmap.vivo_white_list_permission_1,
                R.mipmap.vivo_white_list_permission_2,
                R.mipmap.vivo_white_list_permission_3,

                R.mipmap.vivo_toast_permission_1,

                R.mipmap.permission_system_vivo_4_0,
                R.mipmap.permission_vivo_v3_readcalllog_contact_step_1,

                R.mipmap.permission_vivo_v4_readcontact_step_2,
                R.mipmap.permission_short_cut_3_step2,
                R.mipmap.permission_back_protect_icon_vivo_01,
                R.mipmap.permission_back_use_cpu_vivo_4_4_step_1,
                R.mipmap.permission_call_phone_vivo_4_0
        };
        // The factory singleton is fetched on each pass and builds one view per id; a repeated id
        // in the array would just be rebuilt and replace the first.
        for (int id : no_one_ids) {
            views.put(id, VivoPermissionFactory.getInstance().createPermissionView(id));
        }
    }

    private void addSecondaryViews() {
        MiuiViewRegistry miuiViewRegistry = MiuiViewRegistry.getInstance();
        // Miui ids and their views both come from the Miui registry; this runs before ZTE, Samsung
        // and Meizu, whose entries override it on a shared id.
        for (int id : miuiViewRegistry.getAllResIds()) {
            views.put(id, miuiViewRegistry.createViewByResId(id));
        }
    }


    private void addZteViews() {
        //region V6
        views.put(R.mipmap.zte_trust_permission_v6_2, new ZTEPermissionV6YTrustTwo());
        views.put(R.mipmap.zte_autoboot_permission_v6, new ZTEPermissionV6Auto());
        //endregion
        //region V7
        views.put(R.mipmap.zte_autoboot_permission_v7, new ZTEPermissionV7Auto());
        //endregion

        //region ==== other ====
        views.put(R.mipmap.zte_whitelist_permission, new ZTEPermissionWhiteList());
        views.put(R.mipmap.zte_background_permission, new ZTEPermissionBackground());
        // A default tutorial image registered with a ZTE class; the other default tutorial ids go
        // through the ZTE factory below.
        views.put(R.mipmap.default_permission_tutorial_01, new ZTEPermissionTutorialOne());
        //endregion

        int [] no_one_ids = new int[]{R.mipmap.zte_trust_permission_v6_1,
                R.mipmap.zte_trust_permission_v6_3,
                R.mipmap.zte_trust_permission_v6_4,

                R.mipmap.zte_trust_permission_v7_1,
                R.mipmap.zte_trust_permission_v7_2,

                R.mipmap.default_permission_tutorial_02,
                R.mipmap.default_permission_tutorial_03};

        // Same pattern as Vivo: each listed id becomes a factory-built view.
        for (int id : no_one_ids) {
            views.put(id, ZTEPermissionFactory.getInstance().createPermissionView(id));
        }
    }

    /**
     * Returns the same shared view object for an id on every call; an id that no source
     * registered, or one stored with a null view, raises RuntimeException instead of returning
     * null.
     */
    public IPermissionWrapperView getView(int resId) {
        IPermissionWrapperView view = views.get(resId);
        if (view == null) {
            throw new RuntimeException("don't find the view");
        }
        return view;
    }

}
