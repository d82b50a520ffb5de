/*
 * Guide wrapper that builds one PermissionIconWithPointView lazily and returns that same view on
 * every later createView call; the view inflates its layout into itself, takes the
 * permission_icon_with_point drawable as its background, and fills img_icon and txt_name from
 * PermissionConfig.
 */
package com.brasarel.mohuanshow.permission.views.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class PermissionIconWithPoint implements IPermissionWrapperView {

	private View mPermissionIconWithPointView;

	@Override
	public View createView(Context context) {
		// Later calls return the cached view even when given another Context.
		if (mPermissionIconWithPointView == null) {
			mPermissionIconWithPointView = new PermissionIconWithPointView(context);
		}
		return mPermissionIconWithPointView;
	}

	@Override
	public int getIconRes() {
		return R.mipmap.permission_icon_with_point;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	public class PermissionIconWithPointView extends RelativeLayout {

		public PermissionIconWithPointView(Context context) {
			super(context);

			bindViews();
		}

		private void bindViews() {
			// Passing this as root attaches the layout and returns this, so the background covers
			// the whole view; img_icon must be an ImageView and txt_name a TextView.
			View view = inflate(getContext(), R.layout.vivo_permission_icon_open_blue,
					this);
			view.setBackgroundResource(R.mipmap.permission_icon_with_point);

			ImageView iv_logo = view.findViewById(R.id.img_icon);
			iv_logo.setImageResource(PermissionConfig.getInstance().getAppIcon());
			TextView name = view.findViewById(R.id.txt_name);
			name.setText(PermissionConfig.getInstance().getHeader());
		}
	}
}
