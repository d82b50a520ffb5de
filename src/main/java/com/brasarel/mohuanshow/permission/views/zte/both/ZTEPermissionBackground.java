/*
 * Describes the ZTE background-permission guide step. createView returns an inner BaseAdapterView
 * subclass whose content is the zte_background_permission layout. getIconRes returns the mipmap of
 * the same name, and isAppIndependent reports false.
 */
package com.brasarel.mohuanshow.permission.views.zte.both;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class ZTEPermissionBackground implements IPermissionWrapperView{

	@Override
	public View createView(Context context) {
		return new ZTEPermissionBackgroundView(context);
	}

	@Override
	public int getIconRes() {
		return R.mipmap.zte_background_permission;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	public class ZTEPermissionBackgroundView extends BaseAdapterView {

		public ZTEPermissionBackgroundView(Context context) {
			super(context);

		}

		@Override
		public View createContentView() {
			// With this as root, inflate attaches the layout to the view and returns the view
			// itself.
			return RelativeLayout.inflate(getContext(), R.layout.zte_background_permission, this);
		}
	}


}
