/*
 * MIUI guide table that fills all four maps: image-only guides, one logo-only overlay, one
 * name-only overlay and several logo-and-name overlays. getInstance builds the registry on the
 * first call and returns the same object afterwards.
 */
package com.brasarel.mohuanshow.permission.views.miui;

import android.util.SparseIntArray;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.common.PermissionViewRegistry;

/**
 * Declares no constructor, so the implicit public one lets code build registries apart from
 * getInstance.
 */
public final class MiuiViewRegistry extends PermissionViewRegistry {
	private volatile static MiuiViewRegistry instance;

	public static MiuiViewRegistry getInstance() {
		if (instance == null) {
			if (instance == null)
				instance = new MiuiViewRegistry();
		}
		return instance;
	}

	@Override
	protected void fillAppIndependentMap(SparseIntArray map) {
		// Values of -4 only mark membership; any non-zero value would act the same.
		map.put(R.mipmap.permission_miui_v6_readcalllog_step_1, -4);

		map.put(R.mipmap.permission_miui_v813_readcalllog_contact_step_1, -4);
		map.put(R.mipmap.permission_miui_v6_readcalllog_step_2, -4);
		map.put(R.mipmap.permission_miui8_power_two, -4);

		map.put(R.mipmap.permission_miui_v6_readcontact_step_1, -4);

		map.put(R.mipmap.permission_miui_vcommon_readcalllog_step_2, -4);

		// miui6_permission_autoboot is also in fillLogoNameMap, which is searched first, so it
		// resolves to HintViewStyleLogoName with view_miui_autoboot_switch_blue and appears twice
		// in getAllResIds.
		map.put(R.mipmap.miui6_permission_autoboot, -4);

		map.put(R.mipmap.miui_8_permission_notification_01_2, -4);

		map.put(R.mipmap.miui_8_permission_notification_02_2, -4);

		map.put(R.mipmap.miui9_notification_step_1, -4);

		map.put(R.mipmap.miui_8_permission_notification_02, -4);

		map.put(R.mipmap.permission_miui_6_step_1, -4);
		map.put(R.mipmap.miui6_permission_toast, -4);
		map.put(R.mipmap.miui6_permission_call, -4);

		map.put(R.mipmap.miui6_permission__v9_6_call, -4);

		map.put(R.mipmap.miui_calllog_permission_guide_pic, -4);
		map.put(R.mipmap.miui_contact_permission_guide_pic, -4);
		map.put(R.mipmap.miui6_system_permission, -4);

		map.put(R.mipmap.accessibility_guide_show_in_lockscreen, -4);

		map.put(R.mipmap.background_protection_miui_01, -4);

		map.put(R.mipmap.accessibility_guide_miui_shortcut, -4);
		map.put(R.mipmap.permission_system_vivo_4_0, -4);
		map.put(R.mipmap.miui6_permission_backshow, -4);

		map.put(R.mipmap.permission_miui8_power_three, -4);

	}

	@Override
	protected void fillLogoOnlyMap(SparseIntArray map) {
		// Resolves to HintViewStyleLogoOnly, whose view sets only tv_app_name from the header.
		map.put(R.mipmap.background_protection_miui_02, R.layout.background_protection_miui_02);
	}

	@Override
	protected void fillNameOnlyMap(SparseIntArray map) {
		// Resolves to HintViewStyleNameOnly with trust_miui6_01 as the layout.
		map.put(R.mipmap.trust_miui6_01, R.layout.trust_miui6_01);
	}

	@Override
	public void fillLogoNameMap(SparseIntArray map) {
		// Two drawables share view_miui_autoboot_switch_blue, and each still gets its own key as
		// the background.
		map.put(R.mipmap.permission_autoboot_switch_blue, R.layout.view_miui_autoboot_switch_blue);
		map.put(R.mipmap.miui6_permission_autoboot, R.layout.view_miui_autoboot_switch_blue);
		map.put(R.mipmap.permission_miui8_power_one, R.layout.view_miui_power_one);
		map.put(R.mipmap.meizu_permission_background_step_3, R.layout.view_miui_circle_check_box_blue);
		map.put(R.mipmap.autoboot_miui6_01, R.layout.autoboot_miui6_01);
	}

}
