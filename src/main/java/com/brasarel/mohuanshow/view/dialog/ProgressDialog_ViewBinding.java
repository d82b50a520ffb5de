/*
 * Assigns the ProgressDialog's text view on bind and clears it on unbind, which may run only once.
 */
package com.brasarel.mohuanshow.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  @UiThread
  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    // A process view that is missing or is not a TextView makes binding fail at this point.
    target.mProcess = Utils.findRequiredViewAsType(source, R.id.process, "field 'mProcess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDialog target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProcess = null;
  }
}
