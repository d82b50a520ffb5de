/*
 * Binds RepairActivity's views from a root view: the constructor fills mRecyclerView and sends
 * taps on the onekey view through a debouncing listener to buttonClick, and unbind undoes both. A
 * binding can be unbound only once, because unbind nulls target and a second call hits the
 * IllegalStateException check.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class RepairActivity_ViewBinding implements Unbinder {
  private RepairActivity target;

  private View onekeyView;

  @UiThread
  public RepairActivity_ViewBinding(final RepairActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // Kept in onekeyView so that unbind can detach the click listener after target has been
    // cleared.
    view = Utils.findRequiredView(source, R.id.onekey, "method 'buttonClick'");
    onekeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    onekeyView.setOnClickListener(null);
    onekeyView = null;
  }
}
