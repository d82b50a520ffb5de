/*
 * Layout-based guide wrapper that uses one drawable id both for getIconRes and as the background
 * of a LogoOnlyView built once from the given layout. The view binds only tv_app_name, to the
 * PermissionConfig header.
 */
package com.brasarel.mohuanshow.permission.views.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;
import com.brasarel.mohuanshow.permission.views.Interfaces.IPermissionWrapperView;

/**
 * 带有logo的引导图
 */
public class HintViewStyleLogoOnly implements IPermissionWrapperView {

	/**
	 * Created on the first createView call and returned unchanged after that, whatever Context is
	 * passed.
	 */
	private View itemIns = null;
	private int mDrawableRes;
	private int mLayoutRes;

	/**
	 * Always throws, because a drawable id and a layout id are both required.
	 */
	public HintViewStyleLogoOnly() {
		throw new RuntimeException("unSupport constructor.");
	}

	public HintViewStyleLogoOnly(int drawableRes, int layoutRes) {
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
			itemIns = new LogoOnlyView(context, mLayoutRes, mDrawableRes);
		}

		return itemIns;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	static class LogoOnlyView extends LinearLayout {

		public LogoOnlyView(Context context, int layout, int resId) {
			super(context);

			bindViews(context, layout, resId);
		}

		private void bindViews(Context context, int layout, int resId) {

			// With attachToRoot true, inflate returns this LogoOnlyView itself, so the background
			// covers the whole view; the layout needs a TextView tv_app_name or the next lines
			// throw.
			View view = LayoutInflater.from(context).inflate(layout, this, true);
			view.setBackgroundResource(resId);

			TextView tv_app_name = view.findViewById(R.id.tv_app_name);
			tv_app_name.setText(PermissionConfig.getInstance().getHeader());
		}
	}
}
