/*
 * Declares the single hook that receives a VivoGuildCallback for handling.
 */
package com.brasarel.mohuanshow.permission.vivo.listener;

import com.brasarel.mohuanshow.permission.vivo.VivoGuildCallback;

/**
 * 事件分发
 *
 */
public interface PermissionListener {

	void dispatch(VivoGuildCallback callback);

}
