/*
 * Finds the recycler view by id in the source view and assigns it to the activity's field; unbind
 * clears that field again.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class CurrentVideoActivity_ViewBinding implements Unbinder {
    private CurrentVideoActivity target;

    @UiThread
    public CurrentVideoActivity_ViewBinding(CurrentVideoActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurrentVideoActivity target = this.target;
        // target is set to null on the first unbind, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
