/*
 * Binds RingSearchActivity's search-screen views on top of the base recycler-activity binding,
 * which the constructor runs first. It then fills the hot-keyword, tag, input, cancel and
 * empty-view fields and sends debounced cancel taps to clickEvent. unbind clears these fields and
 * the listener, then calls super.unbind last. A second unbind throws because target is already
 * null.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseRVActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RingSearchActivity_ViewBinding extends BaseRVActivity_ViewBinding {
  private RingSearchActivity target;

  private View cancelView;

  @UiThread
  public RingSearchActivity_ViewBinding(final RingSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLay_hot = Utils.findRequiredViewAsType(source, R.id.lay_hot, "field 'mLay_hot'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    View view;
    // One lookup serves both the mCancel field and the click binding, and castView rejects a view
    // that is not an ImageView. The raw view is kept in cancelView so unbind can detach the
    // listener.
    target.mCancel = Utils.castView(view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'clickEvent'"), R.id.cancel, "field 'mCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.mLayout_empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mLayout_empty_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RingSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLay_hot = null;
    target.mFlowLayout = null;
    target.mEditText = null;
    target.mCancel = null;
    target.mLayout_empty_view = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    // The base bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
