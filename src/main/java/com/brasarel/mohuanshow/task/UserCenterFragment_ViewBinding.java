/*
 * Connects clicks on the linkPayTips view to clickLinkPayTips on the fragment through a debouncing
 * listener. unbind removes that listener, and a second unbind throws IllegalStateException.
 */
package com.brasarel.mohuanshow.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View linkPayTipsView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the source tree has no view with this id.
    view = Utils.findRequiredView(source, R.id.linkPayTips, "method 'clickLinkPayTips'");
    linkPayTipsView = view;
    // The debouncing listener filters rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLinkPayTips();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removes the listener so the view no longer holds the fragment.
    linkPayTipsView.setOnClickListener(null);
    linkPayTipsView = null;
  }
}
