/*
 * Describes the first step of the default permission tutorial for ZTE devices. createView returns
 * an inner BaseAdapterView whose content is the default_permission_tutorial_01 layout. getIconRes
 * gives the mipmap of that name, and isAppIndependent is false.
 */
package com.brasarel.mohuanshow.permission.views.zte.both;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class ZTEPermissionTutorialOne implements IPermissionWrapperView{

	@Override
	public View createView(Context context) {
		return new ZTEPermissionTutorialOneView(context);
	}

	@Override
	public int getIconRes() {
		return R.mipmap.default_permission_tutorial_01;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	public class ZTEPermissionTutorialOneView extends BaseAdapterView {

		public ZTEPermissionTutorialOneView(Context context) {
			super(context);

		}

		@Override
		public View createContentView() {
			// Passing this as root attaches the inflated layout and returns this view as the
			// content.
			return RelativeLayout.inflate(getContext(), R.layout.default_permission_tutorial_01, this);
		}
	}


}
