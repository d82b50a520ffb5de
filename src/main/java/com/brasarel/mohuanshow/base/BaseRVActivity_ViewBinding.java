/*
 * Binds and releases BaseRVActivity's list view: the constructor looks up R.id.recyclerview in the
 * source view, and unbind clears the field and the target.
 */
package com.brasarel.mohuanshow.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class BaseRVActivity_ViewBinding implements Unbinder {
  private BaseRVActivity target;
  
  @UiThread
  public BaseRVActivity_ViewBinding(BaseRVActivity target, View source) {
    this.target = target;
    // Throws if the view is absent or not a PullLoadMoreRecyclerView; the string names the field
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    BaseRVActivity baseRVActivity = this.target;
    if (baseRVActivity != null) {
      this.target = null;
      baseRVActivity.mRecyclerView = null;
      return;
    } 
    // Reached only on a second unbind, because the first one nulls target.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
