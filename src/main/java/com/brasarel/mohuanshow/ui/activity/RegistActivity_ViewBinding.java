/*
 * Binds RegistActivity's three input fields, three focus-indicator views and two buttons to the
 * inflated layout. Clicks on the register and verification-code buttons go to clickEvent. unbind
 * clears every bound field and removes both click listeners, and it may run only once.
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

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners without the activity's
   * fields, which it clears first.
   */
  private View registView;

  private View getVerifyCodeView;

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view is not of the requested class, and the
    // message names the field.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // The focus indicators are bound as plain views, so no cast is needed.
    target.mPhoneFocused = Utils.findRequiredView(source, R.id.phone_focused, "field 'mPhoneFocused'");
    target.mCodeFocused = Utils.findRequiredView(source, R.id.code_focused, "field 'mCodeFocused'");
    target.mPasswordFocused = Utils.findRequiredView(source, R.id.password_focused, "field 'mPasswordFocused'");
    view = Utils.findRequiredView(source, R.id.regist, "field 'mRegist' and method 'clickEvent'");
    target.mRegist = Utils.castView(view, R.id.regist, "field 'mRegist'", TextView.class);
    registView = view;
    // Both buttons share clickEvent, which tells them apart by view ID. The debouncing listener
    // ignores further clicks until the main thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.getVerifyCode, "field 'mGetVerifyCode' and method 'clickEvent'");
    target.mGetVerifyCode = Utils.castView(view, R.id.getVerifyCode, "field 'mGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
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
    RegistActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mCode = null;
    target.mPassword = null;
    target.mPhoneFocused = null;
    target.mCodeFocused = null;
    target.mPasswordFocused = null;
    target.mRegist = null;
    target.mGetVerifyCode = null;

    registView.setOnClickListener(null);
    registView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
  }
}
