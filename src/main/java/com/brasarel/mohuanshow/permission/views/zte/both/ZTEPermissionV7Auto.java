/*
 * Describes the ZTE auto-start guide step for version 7. createView returns an inner
 * BaseAdapterView built from the zte_autoboot_permission_v7 layout. getIconRes gives the matching
 * mipmap, and isAppIndependent reports false.
 */
package com.brasarel.mohuanshow.permission.views.zte.both;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class ZTEPermissionV7Auto implements IPermissionWrapperView{

	@Override
	public View createView(Context context) {
		return new ZTEPermissionV7AutoView(context);
	}

	@Override
	public int getIconRes() {
		return R.mipmap.zte_autoboot_permission_v7;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	public class ZTEPermissionV7AutoView extends BaseAdapterView {

		public ZTEPermissionV7AutoView(Context context) {
			super(context);

		}

		@Override
		public View createContentView() {
			// Inflating with this as root attaches the layout and returns the view itself.
			return RelativeLayout.inflate(getContext(), R.layout.zte_autoboot_permission_v7, this);
		}
	}


}
