/*
 * Wrapper for a guide shown purely as its drawable: it keeps the drawable id for getIconRes,
 * reports itself app-independent, and createView always returns null.
 */
package com.brasarel.mohuanshow.permission.views.common;

import android.content.Context;
import android.view.View;

import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class HintViewStyleAppIndependent implements IPermissionWrapperView {

	private int mDrawableRes = 0;

	/**
	 * Package-private, so only classes in this package, such as PermissionViewRegistry, can create
	 * it.
	 */
	HintViewStyleAppIndependent(int drawableRes) {
		mDrawableRes = drawableRes;
	}

	@Override
	public int getIconRes() {
		return mDrawableRes;
	}

	@Override
	public boolean isAppIndependent() {
		return true;
	}

	@Override
	public View createView(Context context) {
		return null;
	}
}
