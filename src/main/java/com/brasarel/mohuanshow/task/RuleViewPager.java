/*
 * A ViewPager that lets a HorizontalScrollView inside a page take horizontal drags instead of
 * turning the page, and that can stop intercepting touches entirely.
 */
package com.brasarel.mohuanshow.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

public class RuleViewPager extends ViewPager {
    /**
     * When false, every touch goes to the children, so swipes never change the page.
     */
    boolean interceptEnabled = true;

    public RuleViewPager(final Context context) {
        super(context);
    }

    public RuleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true for any HorizontalScrollView makes the pager yield the drag to it,
        // whatever its scroll position or the drag direction.
        if (v instanceof  HorizontalScrollView) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
