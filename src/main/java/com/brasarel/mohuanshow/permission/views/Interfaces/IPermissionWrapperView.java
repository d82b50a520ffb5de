package com.brasarel.mohuanshow.permission.views.Interfaces;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 统一包装权限引导页的接口.
 */
public interface IPermissionWrapperView extends Serializable {

	
	/**
	 * 创建view
	 */
	View createView(Context context);

	/**
	 * 获取图片
	 */
	int getIconRes();

	/**
	 * Whether this view creates an app-independent guide view.
	 * @return App-independent guide view returns true, app-dependent returns false.
	 */
	boolean isAppIndependent();


}
