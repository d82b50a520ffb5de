/*
 * Meizu guide table that registers drawable ids shown as plain images and ids whose drawable is
 * overlaid with a layout carrying the app logo and name. The name-only and logo-only maps stay
 * empty, since those hooks are not overridden. getInstance lazily creates the shared registry.
 */
package com.brasarel.mohuanshow.permission.views.meizu;

import android.util.SparseIntArray;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.common.PermissionViewRegistry;

public final class MeizuViewRegistry extends PermissionViewRegistry {

	private volatile static MeizuViewRegistry instance;

	private MeizuViewRegistry() {
		super();
	}

	/**
	 * Creates the registry on the first call; any Throwable from construction is swallowed and
	 * leaves instance null, so this returns null and the next call tries again.
	 */
	public static MeizuViewRegistry getInstance() {
		if (instance == null) {
			try {
				if (instance == null) {
					instance = new MeizuViewRegistry();
				}
			} catch (Throwable e) {
			}
		}
		return instance;
	}

	@Override
	protected void fillAppIndependentMap(SparseIntArray map) {
		// -4 only marks membership, since any non-zero value counts; createViewByResId ignores the
		// value for this style.
		map.put(R.mipmap.meizu_security_v4_show_view_on_lockscreen_step1, -4);

		map.put(R.mipmap.meizu_security_v4_show_view_on_lockscreen_step2, -4);

		map.put(R.mipmap.permission_meizu_v2_readcalllog_step_1, -4);

		map.put(R.mipmap.permission_meizu_v4_readcalllog_step_1, -4);

		map.put(R.mipmap.permission_meizu_v4_readcalllog_contact_step_2, -4);

		map.put(R.mipmap.permission_meizu_v2_readcontact_step_1, -4);

		map.put(R.mipmap.permission_meizu_v4_readcontact_step_1, -4);

		map.put(R.mipmap.meizu_security_v4_background_step1, -4);

		map.put(R.mipmap.meizu_security_v4_background_step2, -4);

		map.put(R.mipmap.meizu_v5_toast_step1, -4);

		map.put(R.mipmap.meizu_v5_toast_step3, -4);

		map.put(R.mipmap.meizu_v5_background_step2, -4);

		map.put(R.mipmap.meizu_security_v2_call_phone_step1, -4);

		map.put(R.mipmap.meizu_security_v4_call_phone_step1, -4);
		map.put(R.mipmap.meizu_security_v4_call_phone_step2, -4);

		map.put(R.mipmap.meizu_v5_notification_step_1, -4);

	}

	@Override
	public void fillLogoNameMap(SparseIntArray map) {
		// Each key is a guide drawable and each value the layout HintViewStyleLogoName inflates
		// over it; an id here wins over the same id in any other map.
		map.put(R.mipmap.meizu_v5_toast_step2, R.layout.meizu_v5_toast_step2);
		map.put(R.mipmap.meizu_security_v3_background_permission_step3,
				R.layout.meizu_security_v3_background_permission_step3);
		map.put(R.mipmap.meizu_v5_background_step1, R.layout.meizu_v5_background_step1);
		map.put(R.mipmap.meizu_v5_notification_step2,
				R.layout.meizu_v5_notification_step_2);
		map.put(R.mipmap.meizu5_background_power_permission,
				R.layout.meizu5_background_power_permission);
		map.put(R.mipmap.meizu5_toast_permission, R.layout.meizu5_toast_permission);
		map.put(R.mipmap.meizu4_toast_permission, R.layout.meizu4_toast_permission);
		map.put(R.mipmap.meizu5_autoboot_permission, R.layout.meizu5_autoboot_permission);
		map.put(R.mipmap.meizu4_autoboot_permission, R.layout.meizu4_autoboot_permission);
	}
}
