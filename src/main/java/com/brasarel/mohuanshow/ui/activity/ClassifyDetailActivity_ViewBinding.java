/*
 * Binds the empty_view field of ClassifyDetailActivity on top of what BaseRVActivity_ViewBinding
 * binds, passing target and source up first. unbind clears its own field before calling
 * super.unbind, and a second call throws because target is already null.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseRVActivity_ViewBinding;

public class ClassifyDetailActivity_ViewBinding extends BaseRVActivity_ViewBinding {
  private ClassifyDetailActivity target;

  @UiThread
  public ClassifyDetailActivity_ViewBinding(ClassifyDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLayout_empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mLayout_empty_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout_empty_view = null;

    super.unbind();
  }
}
