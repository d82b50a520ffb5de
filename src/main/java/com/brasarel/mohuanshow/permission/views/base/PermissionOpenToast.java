/*
 * Guide wrapper that builds and caches one PermissionOpenToastAdapterView, which inflates
 * permission_toast_with_switch into itself and shows the PermissionConfig header and app icon.
 * getIconRes reports permission_oppo_toast_step3, a drawable this view does not use.
 */
package com.brasarel.mohuanshow.permission.views.base;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class PermissionOpenToast implements IPermissionWrapperView {

	private PermissionOpenToastAdapterView mPermissionOpenToastAdapterView;

	@Override
	public View createView(Context context) {
		// Built on the first call only; a Context passed later is ignored.
		if (mPermissionOpenToastAdapterView == null) {
			mPermissionOpenToastAdapterView = new PermissionOpenToastAdapterView(context);
		}
		return mPermissionOpenToastAdapterView;
	}

	@Override
	public int getIconRes() {
		return R.mipmap.permission_oppo_toast_step3;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	/**
	 * Non-static inner class, so each view keeps a reference to the wrapper that made it.
	 */
	public class PermissionOpenToastAdapterView extends RelativeLayout {

		public PermissionOpenToastAdapterView(Context context) {
			super(context);

			bindViews();
		}

		/**
		 * img_icon gets the getAppIcon value as a background, not an image, so any View type
		 * works there. txt_name must be a TextView.
		 */
		private void bindViews() {
			View view = inflate(getContext(), R.layout.permission_toast_with_switch, this);

			// If the layout lacks txt_name or img_icon, findViewById yields null and the next
			// setter throws NullPointerException.
			TextView name = view.findViewById(R.id.txt_name);
			name.setText(PermissionConfig.getInstance().getHeader());
			View iv_logo = view.findViewById(R.id.img_icon);
			iv_logo.setBackgroundResource(PermissionConfig.getInstance().getAppIcon());
		}
	}
}
