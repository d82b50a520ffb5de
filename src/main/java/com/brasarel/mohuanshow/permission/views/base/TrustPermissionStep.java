/*
 * Guide wrapper that builds and caches one TrustPermissionStepTwoAdapterView, which inflates
 * trust_permission_step_2 into itself and sets txt_name to the PermissionConfig header and
 * img_icon's background to the app icon. getIconRes reports permission_oppo_trust_step2, which the
 * view itself does not use.
 */
package com.brasarel.mohuanshow.permission.views.base;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class TrustPermissionStep implements IPermissionWrapperView {

	private TrustPermissionStepTwoAdapterView mTrustPermissionStepTwoAdapterView;

	@Override
	public View createView(Context context) {
		// Only the first Context is used; the cached view is returned on every later call.
		if (mTrustPermissionStepTwoAdapterView == null) {
			mTrustPermissionStepTwoAdapterView = new TrustPermissionStepTwoAdapterView(
					context);
		}
		return mTrustPermissionStepTwoAdapterView;
	}

	@Override
	public int getIconRes() {
		return R.mipmap.permission_oppo_trust_step2;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}


	public class TrustPermissionStepTwoAdapterView extends RelativeLayout {

		public TrustPermissionStepTwoAdapterView(Context context) {
			super(context);

			bindViews();
		}

		private void bindViews() {
			View view = inflate(getContext(), R.layout.trust_permission_step_2, this);

			TextView name = view.findViewById(R.id.txt_name);
			name.setText(PermissionConfig.getInstance().getHeader());

			// Both lookups must succeed, since a missing id leaves null and the setter throws
			// NullPointerException.
			View iv_logo = view.findViewById(R.id.img_icon);
			iv_logo.setBackgroundResource(PermissionConfig.getInstance().getAppIcon());

		}
	}
}
