/*
 * Supplies the vivo background-protection step-two guide. createView builds an inner
 * RelativeLayout that inflates its layout, uses the same mipmap as background, and fills the icon
 * and name from PermissionConfig. getIconRes returns that mipmap, and isAppIndependent reports
 * false.
 */
package com.brasarel.mohuanshow.permission.views.vivo.both;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

public class VivoPermissionbackprotectStep2 implements IPermissionWrapperView {

	@Override
	public View createView(Context context) {
		return new VivoPermissionbackprotectStep2View(context);
	}

	@Override
	public int getIconRes() {
		return R.mipmap.permission_back_use_cpu_vivo_4_4_step_2;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	/**
	 * Non-static inner class, so each view instance keeps a reference to the outer wrapper that
	 * created it.
	 */
	public class VivoPermissionbackprotectStep2View extends RelativeLayout {

		public VivoPermissionbackprotectStep2View(Context context) {
			super(context);
			initViews();
		}

		private void initViews() {
			View view = RelativeLayout.inflate(getContext(), R.layout.permission_back_use_cpu_vivo_4_4_step_2, this);
			// Because inflate is given this as root, it returns this layout itself, so the
			// background and both findViewById lookups apply to the step view.
			view.setBackgroundResource(R.mipmap.permission_back_use_cpu_vivo_4_4_step_2);

			((ImageView) view.findViewById(R.id.img_icon)).setImageResource(PermissionConfig.getInstance().getAppIcon());
			((TextView) view.findViewById(R.id.txt_name)).setText(PermissionConfig.getInstance().getHeader());
		}
	}


}
