/*
 * Binds the fragment's recycler view and empty view from the source view, and routes clicks on
 * addVideo to clickEvent through a listener that drops a repeat click arriving before the first is
 * handled. unbind clears both fields and removes that listener.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class LocalVideoFragment_ViewBinding implements Unbinder {
    private LocalVideoFragment target;

    private View addVideoView;

    @UiThread
    public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        // addVideo has no matching field; only its listener is bound, and the view is kept so
        // unbind can remove it.
        View view = Utils.findRequiredView(source, R.id.addVideo, "method 'clickEvent'");
        addVideoView = view;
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
        LocalVideoFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;

        addVideoView.setOnClickListener(null);
        addVideoView = null;
    }
}
