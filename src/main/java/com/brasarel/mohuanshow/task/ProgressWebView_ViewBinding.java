/*
 * Binds ProgressWebView's container and progress bar by id into the view's package-visible fields,
 * and clears them again on unbind.
 */
package com.brasarel.mohuanshow.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class ProgressWebView_ViewBinding implements Unbinder {
  private ProgressWebView target;

  @UiThread
  public ProgressWebView_ViewBinding(ProgressWebView target, View source) {
    this.target = target;

    // Fails if either id is missing from the source view or is not of the expected type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressWebView target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mProgressBar = null;
  }
}
