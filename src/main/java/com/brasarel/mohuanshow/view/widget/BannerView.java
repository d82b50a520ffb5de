package com.brasarel.mohuanshow.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.brasarel.mohuanshow.ui.adapter.BannerAdapter;

import java.util.List;

/**
 * Endless banner over BannerAdapter, with a row of dots that marks the shown view and an optional
 * timer that moves to the next view.
 */
public class BannerView extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private List<View> views;
    private boolean autoPlay;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && views != null && views.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setViews(List<View> views) {
        this.views = views;
        indicator.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < views.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, lp);
        }
    }

    /**
     * Shows the views, starting in the middle of the endless range so that both directions page.
     */
    public void start() {
        if (views == null || views.isEmpty()) {
            return;
        }
        // A lone view from an earlier start gives its place back to the pager.
        if (getChildAt(0) != viewPager) {
            removeViewAt(0);
            viewPager.setVisibility(VISIBLE);
        }
        if (views.size() == 1) {
            // One view cannot also fill the pages beside the current one: it is shown on its own.
            viewPager.setVisibility(GONE);
            addView(views.get(0), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        viewPager.setAdapter(new BannerAdapter(views));
        int middle = Integer.MAX_VALUE / 2;
        viewPager.setCurrentItem(middle - middle % views.size(), false);
        markDot(viewPager.getCurrentItem());
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        removeCallbacks(nextPage);
        if (autoPlay) {
            postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    private void markDot(int position) {
        if (views == null || views.isEmpty()) {
            return;
        }
        int selected = position % views.size();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((GradientDrawable) indicator.getChildAt(i).getBackground())
                    .setColor(i == selected ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(nextPage);
    }
}
