/*
 * Provides one lazily created, shared PermissionListener whose dispatch does nothing with the
 * callback it receives.
 */
package com.brasarel.mohuanshow.permission.vivo.listener;

import com.brasarel.mohuanshow.permission.vivo.VivoGuildCallback;

/**
 * 事件分发
 *
 */
public class DefaultPermissionListener implements PermissionListener {

	private static PermissionListener instance;

	private DefaultPermissionListener() {
	}

	/**
	 * Creates the instance on the first call and hands back that same object on every later call.
	 */
	public static PermissionListener getInstance() {
		if (instance == null) {
			try {
				if (instance == null) {
					instance = new DefaultPermissionListener();
				}
			} catch (Throwable e) {
			} finally {
				return instance;
			}
		}
		return instance;
	}

	@Override
	public void dispatch(VivoGuildCallback item) {

	}

}
