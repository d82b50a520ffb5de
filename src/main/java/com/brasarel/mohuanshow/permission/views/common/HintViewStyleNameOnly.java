/*
 * Layout-based guide wrapper whose drawable id is both getIconRes and the background of a
 * NameOnlyView inflated once from the given layout. The view shows the PermissionConfig header in
 * tv_app_name.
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
 * 只带有名字的引导图
 */
public class HintViewStyleNameOnly implements IPermissionWrapperView {

	/**
	 * Set on the first createView call; every later call returns this view and ignores its
	 * Context.
	 */
	private View itemIns = null;
	private int mDrawableRes;
	private int mLayoutRes;

	/**
	 * Always throws, so instances must come from the two-argument constructor.
	 */
	public HintViewStyleNameOnly() {
		throw new RuntimeException("unSupport constructor.");
	}

	public HintViewStyleNameOnly(int drawableRes, int layoutRes) {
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
			itemIns = new NameOnlyView(context, mLayoutRes, mDrawableRes);
		}

		return itemIns;
	}

	@Override
	public boolean isAppIndependent() {
		return false;
	}

	static class NameOnlyView extends LinearLayout {

		public NameOnlyView(Context context, int layout, int resId) {
			super(context);

			bindViews(context, layout, resId);
		}

		private void bindViews(Context context, int layout, int resId) {

			// Because the view is attached to this, inflate returns this NameOnlyView and the
			// background covers all of it; a missing or non-TextView tv_app_name makes the next
			// lines throw.
			View view = LayoutInflater.from(context).inflate(layout, this, true);
			view.setBackgroundResource(resId);

			TextView tv_app_name = view.findViewById(R.id.tv_app_name);
			tv_app_name.setText(PermissionConfig.getInstance().getHeader());
		}
	}
}
