/*
 * Binds ContactsActivity's recyclerView, lay_select_count and count views into its fields, and
 * routes clicks on confirm to touchEvent through a debounced listener. The confirm view is kept
 * only so unbind can remove its listener, since the activity has no field for it. A missing or
 * wrongly typed view makes the constructor throw. unbind nulls the three fields and the listener,
 * and a second unbind throws because target is already cleared.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  private View viewConfirm;

  @UiThread
  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLay_select_count = Utils.findRequiredViewAsType(source, R.id.lay_select_count, "field 'mLay_select_count'", LinearLayout.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'touchEvent'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.touchEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLay_select_count = null;
    target.mCount = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
