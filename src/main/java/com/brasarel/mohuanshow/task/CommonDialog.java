/*
 * Confirmation dialog configured through chained setters for the tip, the HTML content and two
 * buttons. The constructor fixes the window width from R.dimen.dialog_width, wraps the height and
 * stops back presses or outside touches from cancelling the dialog. onCreate builds the view once
 * from the fields current at that point, so the setters must run before the first show. The
 * constructor, show and dismiss swallow exceptions, so a failure there leaves the dialog silently
 * unshown or still open.
 */
package com.brasarel.mohuanshow.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;

/**
 * 通用Dialog
 */
public class CommonDialog extends Dialog {
	private int dialogWidth = 0;
	/**
	 * Replaced by WRAP_CONTENT in the constructor unless an exception is thrown before that point.
	 */
	private int dialogHeight = 300;
	protected Context context;
	private CharSequence tipText = null;
	private String contentHtml = null;
	private CharSequence positiveText = null;
	private CharSequence negativeText = null;
	private DialogInterface.OnClickListener positiveListener = null;
	private DialogInterface.OnClickListener negativeListener = null;
	public CommonDialog(Context context) {
		super(context, R.style.dialog);
		try {
			this.context = context;
			context.getResources();
			Window window = getWindow();
			dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
			dialogHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = dialogWidth;
			params.height = dialogHeight;
			window.setAttributes(params);
			setCanceledOnTouchOutside(false);
			setCancelable(false);
		} catch (Exception e) {
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses the same width and height as the window, so the content fills the dialog
		// horizontally.
		addContentView(createContentView(context), new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
		}
	}

	private View createContentView(Context context) {
		this.context = context;
		View v = View.inflate(context, R.layout.dialog_delete_history_item_layout,null);
		LinearLayout cancelButton = (LinearLayout) v.findViewById(R.id.dialog_cancel);
		TextView cancel = (TextView) v.findViewById(R.id.cancel);
		TextView tipTextView = (TextView) v.findViewById(R.id.tv_tips);
		TextView ensure = (TextView) v.findViewById(R.id.sure);
		TextView contentText = (TextView) v.findViewById(R.id.content_text);
		// contentHtml is parsed as HTML, so markup such as bold tags is rendered rather than shown
		// as text.
		contentText.setText(Html.fromHtml(contentHtml));
		tipTextView.setText(tipText);
		// Both buttons call their listener with which = 0, then dismiss, even when no listener was
		// set.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (CommonDialog.this.negativeListener != null) {
						CommonDialog.this.negativeListener.onClick(CommonDialog.this, 0);
					}
					dismiss();
				}catch (Exception e){}
			}
		});
		ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (CommonDialog.this.positiveListener != null) {
						CommonDialog.this.positiveListener.onClick(CommonDialog.this, 0);
					}
					dismiss();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		// A null or empty negative label hides the whole cancel container, leaving only the
		// confirm button.
		if (TextUtils.isEmpty(negativeText)) {
			cancelButton.setVisibility(View.GONE);
		}
		cancel.setText(negativeText);
		ensure.setText(positiveText);
		return v;
	}

	/**
	 * Returns this so calls chain, e.g. new
	 * CommonDialog(ctx).setTip(t).setContent(c).setPositiveButton(s, l).show().
	 */
	public CommonDialog setTip(String tip) {
		this.tipText = tip;
		return this;
	}

	public CommonDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public CommonDialog setContent(String content) {
		this.contentHtml = content;
		return this;
	}

	public CommonDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}
}
