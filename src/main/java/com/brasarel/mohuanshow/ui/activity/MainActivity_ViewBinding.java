/*
 * Binds MainActivity's pager, bottom bar and guide overlay fields to the inflated layout, and
 * routes clicks on the guide button to clickEvent through a debouncing listener. The button view
 * is kept so unbind can remove its listener. unbind nulls every field and throws if the bindings
 * were already cleared.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.view.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View clickHereView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", BottomNavigationBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mLay_guide = Utils.findRequiredViewAsType(source, R.id.lay_guide, "field 'mLay_guide'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.click_here, "method 'clickEvent'");
    clickHereView = view;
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
    MainActivity target = this.target;
    // A second unbind fails here instead of dereferencing the cleared listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.mLay_guide = null;

    clickHereView.setOnClickListener(null);
    clickHereView = null;
  }
}
