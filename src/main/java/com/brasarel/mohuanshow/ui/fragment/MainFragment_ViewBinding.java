/*
 * ButterKnife binding for MainFragment: it looks up the tab strip, the pager and the search button
 * in the inflated view and routes search clicks to clickEvent. unbind undoes each of these steps
 * once.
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

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;
    private View searchView;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;
        // Required lookups throw when an id is missing or the view has the wrong type.
        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewPagerTab'", SmartTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        View search = Utils.findRequiredView(source, R.id.search, "method 'clickEvent'");
        this.searchView = search;
        // The debouncing listener drops a click that follows another too closely, so a fast double
        // tap opens the search screen once.
        search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickEvent(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewPagerTab = null;
            target.viewPager = null;
            // Removing the listener stops the view from holding the fragment through the click
            // callback.
            this.searchView.setOnClickListener(null);
            this.searchView = null;
        }
    }
}
