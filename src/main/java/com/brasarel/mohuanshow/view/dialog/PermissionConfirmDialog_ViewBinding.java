/*
 * Connects a PermissionConfirmDialog to its layout. It assigns the name view and sends taps on the
 * cancel, no-open and opened buttons to clickEvent, each through a debouncing listener that
 * filters rapid repeat taps. The button views are kept so unbind can detach their listeners.
 * unbind also clears the dialog's field and throws if it is called a second time.
 */
package com.brasarel.mohuanshow.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class PermissionConfirmDialog_ViewBinding implements Unbinder {
  private PermissionConfirmDialog target;

  private View cancelView;

  private View noOpenView;

  private View openedView;

  @UiThread
  public PermissionConfirmDialog_ViewBinding(final PermissionConfirmDialog target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these four ids fails here at bind time
    // rather than on a later tap.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickEvent'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_open, "method 'clickEvent'");
    noOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // All three buttons share clickEvent, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.openned, "method 'clickEvent'");
    openedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    noOpenView.setOnClickListener(null);
    noOpenView = null;
    openedView.setOnClickListener(null);
    openedView = null;
  }
}
