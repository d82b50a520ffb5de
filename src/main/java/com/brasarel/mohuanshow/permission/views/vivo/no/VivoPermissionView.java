/*
 * Keeps a drawable resource id for a vivo guide step shown only as an image: createView returns
 * null, getIconRes returns the stored id, and isAppIndependent reports true.
 */
package com.brasarel.mohuanshow.permission.views.vivo.no;

import android.content.Context;
import android.view.View;

import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class VivoPermissionView implements IPermissionWrapperView {
	private int  drawRes;
	VivoPermissionView(int resId){
		drawRes=resId;
	}

	@Override
	public View createView(Context context) {
		return null;
	}

	@Override
	public int getIconRes() {
		return drawRes;
	}

	@Override
	public boolean isAppIndependent() {
		return true;
	}
}
