/*
 * Butter Knife view binding for VideoDetailActivity. It assigns the pager, sound icon and banner
 * fields from the layout, and gives only the sound and back views debouncing click listeners that
 * forward to clickEvent. unbind clears the fields and listeners, and throws if called twice.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.view.widget.BannerView;
import com.brasarel.mohuanshow.view.widget.VerticalViewPager;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    private VideoDetailActivity target;

    private View voiceView;
    private View backView;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and type-checks in one step. The pager and banner get no
        // click handler.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", VerticalViewPager.class);
        view = Utils.findRequiredView(source, R.id.voice, "field 'mVoice' and method 'clickEvent'");
        target.mVoice = Utils.castView(view, R.id.voice, "field 'mVoice'", ImageView.class);
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        target.mBannerview = Utils.findRequiredViewAsType(source, R.id.bannerview, "field 'mBannerview'", BannerView.class);
        // The back view is bound only for clicks; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.back, "method 'clickEvent'");
        backView = view;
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
        VideoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mVoice = null;
        target.mBannerview = null;

        // Listeners are removed so the detached views cannot call into a finished activity.
        voiceView.setOnClickListener(null);
        voiceView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
