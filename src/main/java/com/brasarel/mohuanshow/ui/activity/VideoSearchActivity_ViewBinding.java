/*
 * Binds VideoSearchActivity's layout views to its fields and routes clicks on the cancel icon to
 * clickEvent; unbind reverses this. The constructor runs the base binding first. unbind clears
 * this class's fields and listener before calling the base unbind. Each lookup fails with an error
 * naming the field if the view is missing, and a second unbind throws because target is already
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

public class VideoSearchActivity_ViewBinding extends BaseRVActivity_ViewBinding {
  private VideoSearchActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View cancelView;

  @UiThread
  public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLay_hot = Utils.findRequiredViewAsType(source, R.id.lay_hot, "field 'mLay_hot'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'clickEvent'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", ImageView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so fast
    // double taps reach clickEvent once.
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
    VideoSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLay_hot = null;
    target.mFlowLayout = null;
    target.mEditText = null;
    target.mCancel = null;
    target.mLayout_empty_view = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
