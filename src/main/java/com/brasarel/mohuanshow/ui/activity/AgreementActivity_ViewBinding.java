/*
 * Binds AgreementActivity's views and click handling. The constructor looks up each required view
 * in the source layout and assigns the accept image and the player view into the activity's
 * fields. It routes the four buttons to clickEvent through debouncing listeners. The button views
 * are kept so that unbind can detach their listeners and drop every reference.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brasarel.mohuanshow.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;
    private View acceptView;
    private View cancelView;
    private View agreementView;
    private View concealView;

    @UiThread
    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, naming the field and method in its
        // message; accept both fills mAccept and gets a listener.
        view = Utils.findRequiredView(source, R.id.accept, "field 'mAccept' and method 'clickEvent'");
        target.mAccept = Utils.castView(view, R.id.accept, "field 'mAccept'", ImageView.class);
        acceptView = view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so one quick
        // burst triggers one clickEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PlayerView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'clickEvent'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.agreement, "method 'clickEvent'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.conceal, "method 'clickEvent'");
        concealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAccept = null;
        target.mVideoView = null;

        acceptView.setOnClickListener(null);
        acceptView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        concealView.setOnClickListener(null);
        concealView = null;
    }
}
