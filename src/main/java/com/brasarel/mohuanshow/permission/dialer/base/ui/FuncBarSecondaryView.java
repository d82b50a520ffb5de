package com.brasarel.mohuanshow.permission.dialer.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasarel.mohuanshow.R;

/**
 * The secondary function bar: a back button (funcbar_back) and a title.
 */
public class FuncBarSecondaryView extends LinearLayout {

    private final TextView titleView;

    public FuncBarSecondaryView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setId(R.id.funcbar_back);
        back.setText("<");
        back.setGravity(Gravity.CENTER);
        addView(back, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
