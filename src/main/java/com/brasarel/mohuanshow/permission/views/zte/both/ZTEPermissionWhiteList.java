/*
 * Describes the ZTE whitelist guide step. createView returns an inner BaseAdapterView whose
 * content is the zte_whitelist_permission layout. getIconRes returns the mipmap of the same name,
 * and isAppIndependent reports false.
 */
package com.brasarel.mohuanshow.permission.views.zte.both;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class ZTEPermissionWhiteList implements IPermissionWrapperView{

	@Override
	public View createView(Context context) {
		return new ZTEPermissionWhiteListView(context);
	}

	@Override
	public int getIconRes() {
		return R.mipmap.zte_whitelist_permission;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	public class ZTEPermissionWhiteListView extends BaseAdapterView {

		public ZTEPermissionWhiteListView(Context context) {
			super(context);

		}

		@Override
		public View createContentView() {
			// Passing this as root attaches the layout and returns this view as the content.
			return RelativeLayout.inflate(getContext(), R.layout.zte_whitelist_permission, this);
		}
	}


}
