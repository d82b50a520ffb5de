/*
 * Binds SelectedActivity's open_call and open_light views into mOpen_call and mOpen_light.
 * Debounced taps on either go to clickEvent, which tells them apart by view id. unbind clears both
 * fields and both listeners and throws IllegalStateException on a second call.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class SelectedActivity_ViewBinding implements Unbinder {
  private SelectedActivity target;

  private View openCallView;

  private View openLightView;

  @UiThread
  public SelectedActivity_ViewBinding(final SelectedActivity target, View source) {
    this.target = target;

    View view;
    // A missing open_call view or one that is not an ImageView throws, and the error message names
    // the field and the method.
    target.mOpen_call = Utils.castView(view = Utils.findRequiredView(source, R.id.open_call, "field 'mOpen_call' and method 'clickEvent'"), R.id.open_call, "field 'mOpen_call'", ImageView.class);
    openCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.mOpen_light = Utils.castView(view = Utils.findRequiredView(source, R.id.open_light, "field 'mOpen_light' and method 'clickEvent'"), R.id.open_light, "field 'mOpen_light'", ImageView.class);
    openLightView = view;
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
    SelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, so a later unbind fails the null check.
    this.target = null;

    target.mOpen_call = null;
    target.mOpen_light = null;

    openCallView.setOnClickListener(null);
    openCallView = null;
    openLightView.setOnClickListener(null);
    openLightView = null;
  }
}
