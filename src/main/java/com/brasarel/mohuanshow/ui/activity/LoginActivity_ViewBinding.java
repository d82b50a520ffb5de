/*
 * Connects LoginActivity's annotated fields and its clickEvent handler to the views of an inflated
 * layout. The constructor looks up each required view by id and assigns the typed ones to the
 * activity's fields. It also gives each clickable view a debouncing listener that forwards to
 * clickEvent. Those clickable views are kept here so unbind can detach their listeners; unbind
 * clears every field and listener and may run only once.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * These view references exist only so unbind can remove their click listeners.
   */
  private View closeView;

  private View textStateView;

  private View loginView;

  private View forgetView;

  private View passwordStateView;

  private View loginQqView;

  private View loginWeichatView;

  private View registView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout that drops one of these ids fails here at binding time.
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'mEditPassword'", EditText.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    // textState and login are both fields and click targets, so each view is looked up once, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.textState, "field 'mTextState' and method 'clickEvent'");
    target.mTextState = Utils.castView(view, R.id.textState, "field 'mTextState'", ImageView.class);
    textStateView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the
    // previous one, so a fast double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.mPhoneFocused = Utils.findRequiredView(source, R.id.phone_focused, "field 'mPhoneFocused'");
    target.mPasswordFocused = Utils.findRequiredView(source, R.id.password_focused, "field 'mPasswordFocused'");
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'clickEvent'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    // The remaining six views are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.close, "method 'clickEvent'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordState, "method 'clickEvent'");
    passwordStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget, "method 'clickEvent'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "method 'clickEvent'");
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'clickEvent'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weichat, "method 'clickEvent'");
    loginWeichatView = view;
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
    LoginActivity target = this.target;
    // A second unbind fails fast instead of touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditPassword = null;
    target.mEditText = null;
    target.mTextState = null;
    target.mPhoneFocused = null;
    target.mPasswordFocused = null;
    target.mLogin = null;

    // Removing the listeners cuts the link from these views back to the activity's clickEvent.
    textStateView.setOnClickListener(null);
    textStateView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    passwordStateView.setOnClickListener(null);
    passwordStateView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    registView.setOnClickListener(null);
    registView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWeichatView.setOnClickListener(null);
    loginWeichatView = null;
  }
}
