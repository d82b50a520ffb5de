/*
 * Classifies the installed vivo security manager (package com.iqoo.secure) by its version string
 * for permission guides. The constructor stores two readings made at creation: getVivoVersion maps
 * the dotted version to a VIVO_VERSION constant, and getVersionLevel reduces its major number to
 * 0, 1 or 2. Both methods parse the string separately. When the major part is not a number, each
 * falls back to 3 and calls reportManagerInfoOnce, whose static flag lets only the first failure
 * through.
 */
package com.brasarel.mohuanshow.permission.vivo;

import android.content.Context;
import android.os.Build;

import com.brasarel.mohuanshow.permission.IPermissionGuideStrategy;
import com.brasarel.mohuanshow.permission.utils.PermissionHelper;

import java.util.HashMap;

public class VivoPermissionGuideStrategyBase extends IPermissionGuideStrategy {
	public VIVO_VERSION vivoVersion;
	public int versionLevel;

	private static boolean reported = false;

	public VivoPermissionGuideStrategyBase(Context context) {
		super(context);
		vivoVersion =getVivoVersion();
		versionLevel = getVersionLevel();
	}
	public static VIVO_VERSION getVivoVersion() {
		String packageVersion = PermissionHelper.getPackageVersion("com.iqoo.secure");
		// A "2014" found after the first character selects VERSION_X_1 before any parsing.
		if (packageVersion.indexOf("2014") > 0) {
			return VIVO_VERSION.VERSION_X_1;
		}
		String[] versionParts = packageVersion.split("\\.");
		int version = 0;
		int hVersion = 0;
		int lVersion = 0;
		int sVersion = 0;
		try {
			version = Integer.valueOf(versionParts[0]);
		} catch (NumberFormatException ex) {
			reportManagerInfoOnce();
			version = 3;
		}
		// Minor and patch are read only when there are at least three parts; if the minor fails to
		// parse, the patch stays 0.
		if (versionParts.length >= 3) {
			try {
				hVersion = Integer.valueOf(versionParts[1]);
				try {
					lVersion = Integer.valueOf(versionParts[2]);
				} catch (Exception e) {
					lVersion = 0;
				}
			} catch (Exception e) {
				hVersion = 0;
			}
		}
		if (versionParts.length >= 4) {
			try {
				sVersion = Integer.valueOf(versionParts[3]);
				if (version == 1) {
					return VIVO_VERSION.VERSION_1;
				}
				if (version == 2) {
					return VIVO_VERSION.VERSION_2;
				}
				if (version == 3) {
					if (hVersion >= 2) {
						return VIVO_VERSION.VERSION_3_2;
					}
					return VIVO_VERSION.VERSION_3;
				}
				if (version == 5){
					if (hVersion == 2 && lVersion == 0 && sVersion == 2){
						return VIVO_VERSION.VERSION_5_2_0;
					}
					else {
						return VIVO_VERSION.VERSION_4_4;
					}
				}
				// Majors other than 1, 2, 3 and 5 fall through to these minor-number checks.
				if (hVersion == 1) {
					if (lVersion > 4) {
						return VIVO_VERSION.VERSION_4_1_8;
					}
					return VIVO_VERSION.VERSION_4_1;
				}
				if (hVersion == 2) {
					return VIVO_VERSION.VERSION_4_2;
				}
				if (hVersion == 4) {
					return VIVO_VERSION.VERSION_4_4;
				}
				return VIVO_VERSION.VERSION_4;
			} catch (Exception ex) {
			}
		}
		return VIVO_VERSION.VERSION_4;
	}

	/**
	 * Maps the major version of the vivo manager to a guide level: 0 for 1.x, 1 below 3, else 2.
	 */
	public static int getVersionLevel() {
		{
			String packageVersion = PermissionHelper.getPackageVersion("com.iqoo.secure");
			String[] versionParts = packageVersion.split("\\.");
			int version = 0;
			try {
				version = Integer.valueOf(versionParts[0]);
			} catch (NumberFormatException ex) {
				reportManagerInfoOnce();
				version = 3;
			}
			// Examples: "1.x" gives 0, "2.x" or "0.x" gives 1, and an unparsable major counts as
			// 3, giving 2.
			if (version == 1){
				return 0;
			}else if (version < 3) {
				return 1;
			} else {
				return 2;
			}
		}
	}

	private static void reportManagerInfoOnce() {
		if (reported) {
			return;
		}
		// The flag is set before the event is built, so every later call returns at once; the map
		// holds the event name, device model, SDK level and manager version.
		reported = true;
		HashMap<String, String> event = new HashMap<>();
		event.put("event", "event_report_vivo_manager_info");
		event.put("model", Build.MODEL);
		event.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
		event.put("vivo_manager_version", PermissionHelper.getPackageVersion("com.iqoo.secure"));
	}

}
