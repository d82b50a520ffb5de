/*
 * Binds ForgetActivity's three input fields, its three focus indicator views and the confirm text
 * view from the source view, and routes clicks on confirm and getCode to clickEvent. The two
 * clickable views are kept in fields so that unbind can remove their listeners after it nulls the
 * activity's fields.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class ForgetActivity_ViewBinding implements Unbinder {
    private ForgetActivity target;

    /**
     * Held only so unbind can detach the click listeners.
     */
    private View confirmView;
    private View getCodeView;

    @UiThread
    public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        target.mPhoneFocused = Utils.findRequiredView(source, R.id.phone_focused, "field 'mPhoneFocused'");
        target.mCodeFocused = Utils.findRequiredView(source, R.id.code_focused, "field 'mCodeFocused'");
        target.mPasswordFocused = Utils.findRequiredView(source, R.id.password_focused, "field 'mPasswordFocused'");
        // The confirm view is both a field and a click target, so it is looked up once and then
        // cast to TextView.
        View view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'clickEvent'");
        target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
        confirmView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so one tap cannot send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // getCode has no matching field; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.getCode, "method 'clickEvent'");
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mCode = null;
        target.mPassword = null;
        target.mPhoneFocused = null;
        target.mCodeFocused = null;
        target.mPasswordFocused = null;
        target.mConfirm = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        confirmView.setOnClickListener(null);
        confirmView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
    }
}
