/*
 * Connects a PermissionListDialog to its layout. It assigns the RecyclerView and sends taps on the
 * one-key and cancel buttons to buttonClick through debouncing listeners. The two button views are
 * stored so unbind can remove their listeners. unbind also clears the dialog's field and throws on
 * a repeated call.
 */
package com.brasarel.mohuanshow.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class PermissionListDialog_ViewBinding implements Unbinder {
  private PermissionListDialog target;

  private View onekeyView;

  private View cancelView;

  @UiThread
  public PermissionListDialog_ViewBinding(final PermissionListDialog target, View source) {
    this.target = target;

    // The RecyclerView must exist and be a RecyclerView, or binding fails before any listener is
    // set.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.onekey, "method 'buttonClick'");
    onekeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'buttonClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Listeners are removed before the stored views are dropped, because these fields are the only
    // way to reach them.
    onekeyView.setOnClickListener(null);
    onekeyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
