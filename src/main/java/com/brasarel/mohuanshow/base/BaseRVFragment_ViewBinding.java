/*
 * ButterKnife binding for BaseRVFragment: the constructor looks up R.id.recyclerview in the given
 * view and stores it in mRecyclerView, and unbind clears it again.
 */
package com.brasarel.mohuanshow.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class BaseRVFragment_ViewBinding implements Unbinder {
  private BaseRVFragment target;

  @UiThread
  public BaseRVFragment_ViewBinding(BaseRVFragment target, View source) {
    this.target = target;

    // Required binding: a missing id or a view of another type throws here instead of leaving the
    // field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRVFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
