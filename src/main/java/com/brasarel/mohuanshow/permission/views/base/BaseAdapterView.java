/*
 * Abstract RelativeLayout base whose constructors each call createContentView on the subclass. It
 * then fills that view's txt_name with the PermissionConfig header and paints the app icon as
 * img_icon's background.
 */
package com.brasarel.mohuanshow.permission.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.checker2.PermissionConfig;

public abstract class BaseAdapterView extends RelativeLayout {

	protected View contentView;

	public BaseAdapterView(Context context) {
		super(context);
		init();
	}

	public BaseAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();

	}

	/**
	 * Runs inside this constructor, before any subclass field initializer or constructor body, so
	 * createContentView cannot rely on subclass fields being set.
	 */
	private void init() {
		contentView = createContentView();
		bindContent();
	}

	public abstract View createContentView();

	/**
	 * A null content view or a missing txt_name or img_icon is skipped, but a txt_name that is not
	 * a TextView throws ClassCastException.
	 */
	private void bindContent() {
		if (null != contentView) {
			View txt_name = contentView.findViewById(R.id.txt_name);
			if (null != txt_name) {
				TextView txt_nameTx = (TextView) txt_name;
				txt_nameTx.setText(PermissionConfig.getInstance().getHeader());
			}

			View img_icon = contentView.findViewById(R.id.img_icon);
			if (null != img_icon) {
				img_icon.setBackgroundResource(PermissionConfig.getInstance().getAppIcon());
			}
		}
	}
}
