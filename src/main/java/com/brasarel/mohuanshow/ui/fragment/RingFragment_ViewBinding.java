/*
 * Connects a RingFragment to its inflated layout. The constructor looks up the tab strip and pager
 * by id, stores them in the fragment's fields, and routes clicks on the search view to the
 * fragment's clickEvent. unbind undoes all of this once and only once.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class RingFragment_ViewBinding implements Unbinder
{
    private RingFragment target;
    private View searchView;
    
    @UiThread
    public RingFragment_ViewBinding(final RingFragment target, final View source) {
        this.target = target;
        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        // The search view gets no field on the fragment; it is kept here only so unbind can remove
        // its click listener.
        final View view = Utils.findRequiredView(source, R.id.search, "method 'clickEvent'");
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.clickEvent(v);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        final RingFragment target = this.target;
        // Reached on a second unbind, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.viewPagerTab = null;
        target.viewPager = null;
        // Detaching the listener matters because the listener holds the fragment; without it the
        // view would keep the fragment reachable.
        this.searchView.setOnClickListener((View.OnClickListener)null);
        this.searchView = null;
    }
}
