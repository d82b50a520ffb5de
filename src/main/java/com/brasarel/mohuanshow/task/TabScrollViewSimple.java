/*
 * Vertical tab container that inflates a layout holding a RuleViewPager and a sliding indicator
 * whose width is the screen width divided by tabsPerScreen. Page scrolls move the indicator, while
 * page selection and tab clicks both go through selectTab, which recolors tabs, sets the pager
 * item and notifies onTabSelectedListener. The two-argument constructor sets the inflater and
 * width that onFinishInflate uses.
 */
package com.brasarel.mohuanshow.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brasarel.mohuanshow.R;

import java.util.ArrayList;

public class TabScrollViewSimple extends LinearLayout implements View.OnClickListener {

    /**
     * Divisor for the indicator width; with 2, a 1080 px screen gives 540 px.
     */
    private static int tabsPerScreen = 2;
    private Context context;
    private RuleViewPager viewPager;
    private LinearLayout rootView;
    private RelativeLayout indicatorLayout;
    private String[] titles;
    private ArrayList<TextView> tabViews;
    private LayoutInflater inflater;

    int selectedColor = Color.parseColor("#ff8000");
    int normalColor = Color.parseColor("#666666");

    private int indicatorWidth;

    public TabScrollViewSimple(Context context) {
        super(context, null);
    }

    public TabScrollViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    @Override
    public void onClick(View v) {
        // The view id doubles as the tab index, so a tab's id must equal its position.
        selectTab(v.getId());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaching to this container makes the inflated root this LinearLayout itself.
        rootView = (LinearLayout) inflater.inflate(R.layout.tab_view_theme_lib_simple, this, true);
        rootView.setOrientation(VERTICAL);
        viewPager = (RuleViewPager) rootView.findViewById(R.id.pager);
        LinearLayout topLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
        RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title_layout);
        indicatorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_moveing_image);
        ImageView moveingImage = (ImageView) rootView.findViewById(R.id.moveing_image);

        RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
        // Applies the computed width and keeps the indicator under the title row.
        indicatorLayoutParams.width = indicatorWidth;
        indicatorLayoutParams.addRule(RelativeLayout.BELOW, R.id.ll_main);
        indicatorLayout.setLayoutParams(indicatorLayoutParams);

        viewPager.setOffscreenPageLimit(3);
        viewPager.clearAnimation();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: width 540, position 1, offset 0.25 gives a shift of 675 px.
                indicatorLayout.setTranslationX((position + positionOffset) * indicatorWidth);
            }

            @SuppressLint("NewApi")
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        super.onFinishInflate();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        // Requires an Activity context; any other context type makes the cast throw.
        indicatorWidth = (int) ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / tabsPerScreen;
    }

    @SuppressLint("ResourceAsColor")
    protected void selectTab(int tab) {
        // With no titles, only the listener is notified.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                if (tab == i) {
                    // Each tab entry is used without a null check, so every index below
                    // titles.length must hold a TextView.
                    tabViews.get(tab).setTextColor(selectedColor);
                    viewPager.setCurrentItem(i);
                } else {
                    tabViews.get(i).setTextColor(normalColor);
                }
            }
        }
        // Called even when the index matched no tab.
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(tab);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int tabIndex);
    }

    /**
     * Package-private; while null, no callback is made.
     */
    OnTabSelectedListener onTabSelectedListener;
}
