/*
 * Connects MyVedioActivity's bound fields and click handler to views in the inflated layout. The
 * constructor looks up each view by ID under the given root, casts it to the field's type, and
 * routes upload, delete and cancel clicks to clickEvent. unbind reverses this by clearing the
 * fields and listeners, and it can run only once.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class MyVedioActivity_ViewBinding implements Unbinder {
  private MyVedioActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after it has
   * cleared the activity's fields.
   */
  private View uploadView;

  private View deleteView;

  private View cancelView;

  @UiThread
  public MyVedioActivity_ViewBinding(final MyVedioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent and puts this description in the message. A
    // layout missing one of these views therefore fails at bind time rather than leaving a null
    // field to fail later.
    view = Utils.findRequiredView(source, R.id.upload, "field 'mUpload' and method 'clickEvent'");
    target.mUpload = Utils.castView(view, R.id.upload, "field 'mUpload'", TextView.class);
    uploadView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'clickEvent'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.mLay_delete = Utils.findRequiredViewAsType(source, R.id.lay_delete, "field 'mLay_delete'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // cancel has only a click handler and no field, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickEvent'");
    cancelView = view;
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
    MyVedioActivity target = this.target;
    // A second call throws here because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpload = null;
    target.mDelete = null;
    target.mLay_delete = null;
    target.mRecyclerView = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
