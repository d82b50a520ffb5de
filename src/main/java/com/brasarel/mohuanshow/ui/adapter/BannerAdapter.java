/*
 * Shows a fixed list of views in a ViewPager as an endless loop. getCount reports
 * Integer.MAX_VALUE pages, and each page position maps to a view by position % pageCount, so with
 * 3 views position 7 shows view 1. The same view object serves many positions, so instantiateItem
 * first detaches it from any parent.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * Set once at construction, so later changes to the list's size are not seen.
     */
    private int pageCount;
    private List<View> views;

    public BannerAdapter(List<View> views) {
        this.views = views;
        this.pageCount = views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页面不超过3个时不移除视图，重新显示时由instantiateItem从原父容器中移出
        if (views.size() > 3) {
            container.removeView(views.get(position % pageCount));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so it is removed from wherever it still sits before it
        // is added to container.
        ViewGroup parent = (ViewGroup) views.get(position % pageCount).getParent();
        if (parent != null) {
            parent.removeView(views.get(position % pageCount));
        }
        container.addView(views.get(position % pageCount));
        return views.get(position % pageCount);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
