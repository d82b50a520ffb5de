/*
 * Describes the second ZTE trust-permission guide step for version 6. createView returns an inner
 * BaseAdapterView holding the zte_trust_permission_v6_2 layout. getIconRes returns the mipmap of
 * the same name, and isAppIndependent reports false.
 */
package com.brasarel.mohuanshow.permission.views.zte.both;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;
import com.brasarel.mohuanshow.permission.views.base.BaseAdapterView;

public class ZTEPermissionV6YTrustTwo implements IPermissionWrapperView{

	@Override
	public View createView(Context context) {
		return new ZTEPermissionV6YTrustTwoView(context);
	}

	@Override
	public int getIconRes() {
		return R.mipmap.zte_trust_permission_v6_2;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	public class ZTEPermissionV6YTrustTwoView extends BaseAdapterView {

		public ZTEPermissionV6YTrustTwoView(Context context) {
			super(context);

		}

		@Override
		public View createContentView() {
			// With this as the root, inflate attaches the layout and returns this view.
			return RelativeLayout.inflate(getContext(), R.layout.zte_trust_permission_v6_2, this);
		}
	}


}
