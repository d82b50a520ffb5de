/*
 * Layout-based guide wrapper in which the drawable id serves both as getIconRes and as the
 * background of a LogoNameView. That view is built once from the given layout, with iv_logo set to
 * the app icon and tv_app_name to the PermissionConfig header.
 */
package com.brasarel.mohuanshow.permission.views.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

/**
 * 带有logo和名字的引导图
 */
public class HintViewStyleLogoName implements IPermissionWrapperView {

	/**
	 * Holds the view from the first createView call; later calls ignore their Context and return
	 * it.
	 */
	private View itemIns = null;
	private int mDrawableRes;
	private int mLayoutRes;

	/**
	 * Always throws, because both resource ids are required.
	 */
	public HintViewStyleLogoName() {
		throw new RuntimeException("unSupport constructor.");
	}

	public HintViewStyleLogoName(int drawableRes, int layoutRes) {
		mDrawableRes = drawableRes;
		mLayoutRes = layoutRes;
	}

	@Override
	public int getIconRes() {
		return mDrawableRes;
	}

	@Override
	public View createView(Context context) {
		if (itemIns == null) {
			itemIns = new LogoNameView(context, mLayoutRes, mDrawableRes);
		}

		return itemIns;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	static class LogoNameView extends LinearLayout {

		public LogoNameView(Context context, int layout, int resId) {
			super(context);

			bindViews(context, layout, resId);
		}

		private void bindViews(Context context, int layout, int resId) {

			// With attachToRoot true, inflate returns this LogoNameView, so resId becomes the
			// background of the whole view.
			View view = LayoutInflater.from(context).inflate(layout, this, true);
			view.setBackgroundResource(resId);

			// The layout must hold an ImageView iv_logo and a TextView tv_app_name, or the setters
			// below throw.
			ImageView iv_logo = view.findViewById(R.id.iv_logo);
			TextView tv_app_name = view.findViewById(R.id.tv_app_name);

			iv_logo.setImageResource(PermissionConfig.getInstance().getAppIcon());
			tv_app_name.setText(PermissionConfig.getInstance().getHeader());
		}
	}
}
