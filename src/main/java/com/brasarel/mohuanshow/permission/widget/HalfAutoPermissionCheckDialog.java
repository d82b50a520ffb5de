/*
 * A DialogFragment confirmation dialog for permission guides, configured through optional keys in
 * its argument Bundle. onCreateView picks one of two layouts by the finish-check flag and fills
 * the buttons, title, logo and description from whichever keys are present. It also wires the
 * left, right and close views to onClick, which forwards the event to a DialogActionListener or
 * just dismisses when none is set. The Back key is consumed and cancelable defaults to false, so
 * the dialog closes through those views or the listener.
 */
package com.brasarel.mohuanshow.permission.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.permission.utils.DensityUtils;
import com.brasarel.mohuanshow.permission.utils.StringUtils;

/**
 * 对话框的封装类
 *
 */

public class HalfAutoPermissionCheckDialog extends DialogFragment implements View.OnClickListener {

    DialogActionListener listener;
    /**
     * Stored here rather than passed to the superclass. onCreateView applies it to the Dialog, so
     * it only takes effect when set before the view is created.
     */
    private boolean cancelable = false;
    private boolean canceledOnTouchOutside = false;

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog window exists, then fixes its width to 280 dp converted to pixels
        // through DensityUtils.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = DensityUtils.dpToPx(getActivity(), 280.0F);
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Each listener call receives this dialog, so the listener decides whether and when to
        // dismiss. With no listener, any of the three views simply dismisses.
        switch (v.getId()) {
            case R.id.btn_left:
                if (listener != null) {
                    listener.onLeftClick(HalfAutoPermissionCheckDialog.this);
                } else {
                    dismiss();
                }
                break;
            case R.id.btn_right:
                if (listener != null) {
                    listener.onRightClick(HalfAutoPermissionCheckDialog.this);
                } else {
                    dismiss();
                }
                break;
            case R.id.close:
                if (listener != null) {
                    listener.onCloseClick(HalfAutoPermissionCheckDialog.this);
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView;
        // Falls back to the two-button layout when there are no arguments or the flag is absent.
        boolean isUseFinishCheckLayout = false;
        if (getArguments() != null && getArguments().containsKey("key_is_use_finish_check_layout")) {
            isUseFinishCheckLayout = getArguments().getBoolean("key_is_use_finish_check_layout");
        }
        if (!isUseFinishCheckLayout) {
            contentView = inflater.inflate(R.layout.dlg_two_btn_layou, container, false);
        } else {
            // The description is first set from the exit-confirm string, and key_desc_text below
            // can still overwrite it.
            contentView = inflater.inflate(R.layout.dlg_half_auto_finish_check_layou, container, false);
            ((TextView) contentView.findViewById(R.id.tv_desc)).setText(StringUtils.getString(R.string.permission_guide_exit_confirm_content));
        }
        final TextView leftBtn = (TextView) contentView.findViewById(R.id.btn_left);
        final TextView rightBtn = (TextView) contentView.findViewById(R.id.btn_right);
        final TextView descView = (TextView) contentView.findViewById(R.id.tv_desc);
        // The cast requires the view under iv_permission_done to be a PermissionIconFontTextView,
        // so a key_logo_icon string renders as an icon-font glyph.
        final TextView logoView = (PermissionIconFontTextView) contentView.findViewById(R.id.iv_permission_done);
        final TextView titleView = (TextView) contentView.findViewById(R.id.title);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        contentView.findViewById(R.id.close).setOnClickListener(this);
        if (getArguments() != null) {
            if (getArguments().containsKey("button_text_left")) {
                leftBtn.setText(getArguments().getCharSequence("button_text_left"));
            }
            if (getArguments().containsKey("button_text_right")) {
                rightBtn.setText(getArguments().getCharSequence("button_text_right"));
            }
            // The finish-check layout shows the title as given, while the two-button layout
            // inserts it into the one_permission format string.
            if (getArguments().containsKey("key_title_text")) {
                if (isUseFinishCheckLayout) {
                    titleView.setText(getArguments().getCharSequence("key_title_text"));
                } else {
                    titleView.setText(String.format(getResources().getString(R.string.one_permission), getArguments().getCharSequence("key_title_text")));
                }
            }
            if (getArguments().containsKey("key_logo_icon")) {
                logoView.setText(getArguments().getString("key_logo_icon"));
            }
            // Only descView is null-checked; a layout missing any of the other ids would fail
            // earlier when setting listeners or text.
            if (getArguments().containsKey("key_desc_text") && descView != null) {
                descView.setText(getArguments().getCharSequence("key_desc_text"));
            }
            if (getArguments().containsKey("key_desc_color") && descView != null) {
                // key_desc_color must hold a color resource id, because it is resolved through
                // getResources().getColor rather than used as a raw color.
                descView.setTextColor(getResources().getColor(getArguments().getInt("key_desc_color")));
            }
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(cancelable);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for Back consumes the key, so Back never closes the dialog
                // whatever cancelable is set to; every other key passes through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return contentView;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public interface DialogActionListener {
        void onRightClick(DialogFragment dlg);

        void onCloseClick(DialogFragment dlg);

        void onLeftClick(DialogFragment dlg);
    }
}
