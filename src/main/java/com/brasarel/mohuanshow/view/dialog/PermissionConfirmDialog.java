/*
 * Centered dialog that shows one permission's name and asks whether it has been opened. Taps on
 * the two answer buttons go to the listener as true or false, and neither of them closes the
 * dialog; only cancel dismisses it. The name can be supplied before or after the view exists,
 * because both setPermission and onCreate apply it.
 */
package com.brasarel.mohuanshow.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.Permission;

public class PermissionConfirmDialog extends Dialog {

    @BindView(R.id.name)
    TextView mName;

    private OnConfirmListener listener;
    private Permission permission;

    public PermissionConfirmDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context, R.style.PermissionConfirmDialog);
        this.listener = listener;
        // Touches outside the window do not cancel the dialog; back-key cancelling keeps the
        // Dialog default.
        setCanceledOnTouchOutside(false);
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
        // Before onCreate, mName is still unbound, so the permission is only stored here and
        // onCreate shows the name later.
        if (null != this.permission && null != mName) {
            mName.setText(this.permission.getName());
        }
    }

    @OnClick({R.id.cancel, R.id.openned, R.id.no_open})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.openned:
                if (null != listener) {
                    listener.onOpenSelected(true);
                }
                break;
            case R.id.no_open:
                if (null != listener) {
                    listener.onOpenSelected(false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_confirm);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        if (null != permission) {
            mName.setText(permission.getName());
        }
    }

    @Override
    public void show() {
        super.show();
        // On first show, super.show also runs onCreate, so the layout exists before the window is
        // made full width, centered, with its height set by the content.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
    }

    public interface OnConfirmListener {
        void onOpenSelected(boolean openned);
    }
}
