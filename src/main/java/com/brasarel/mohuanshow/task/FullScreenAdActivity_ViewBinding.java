/*
 * Binds the ad container view of FullScreenAdActivity: the constructor looks up the required view
 * in the source tree and stores it in the activity's field, and unbind clears that field.
 */
package com.brasarel.mohuanshow.task;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class FullScreenAdActivity_ViewBinding implements Unbinder {
    private FullScreenAdActivity target;

    @UiThread
    public FullScreenAdActivity_ViewBinding(FullScreenAdActivity target, View source) {
        this.target = target;

        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FullScreenAdActivity target = this.target;
        // Only the first unbind succeeds; target is cleared there, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlAdd = null;
    }
}
