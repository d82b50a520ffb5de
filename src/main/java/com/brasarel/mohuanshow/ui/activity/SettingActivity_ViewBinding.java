/*
 * Butter Knife view binding for SettingActivity. The constructor looks up eight views by id in the
 * inflated layout, fills the two view fields, and gives every one of the eight views a debouncing
 * click listener that forwards to clickEvent. Each view is also kept in a field so that unbind can
 * detach its listener. unbind reverses all of this and may run only once per binding, because a
 * second call throws.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * This is set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private SettingActivity target;

    /**
     * These references exist only so unbind can remove each listener later; nothing else reads
     * them.
     */
    private View messageView;
    private View loginOutView;
    private View callShowView;
    private View repairView;
    private View clearView;
    private View aboutUsView;
    private View agreementView;
    private View collectionView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the quoted text names
        // the field or method in that error.
        view = Utils.findRequiredView(source, R.id.message, "field 'mMessage' and method 'clickEvent'");
        // castView checks that the found view really is an ImageView before it is assigned to the
        // fragment field.
        target.mMessage = Utils.castView(view, R.id.message, "field 'mMessage'", ImageView.class);
        messageView = view;
        // DebouncingOnClickListener ignores clicks that come in right after one it has just
        // handled, so a double tap does not run clickEvent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_out, "field 'mLoginOut' and method 'clickEvent'");
        target.mLoginOut = Utils.castView(view, R.id.login_out, "field 'mLoginOut'", TextView.class);
        loginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        // The remaining six views are bound only for clicks and have no matching field in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.lay_call_show, "method 'clickEvent'");
        callShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_repair, "method 'clickEvent'");
        repairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_clear, "method 'clickEvent'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnk_aboutus, "method 'clickEvent'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_agreement, "method 'clickEvent'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_collection, "method 'clickEvent'");
        collectionView = view;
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
        SettingActivity target = this.target;
        // A second unbind fails fast here instead of meeting null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared so it no longer holds views from the destroyed layout.
        target.mMessage = null;
        target.mLoginOut = null;

        // Each listener is detached before its reference is dropped, so a view that outlives the
        // binding no longer calls into the old fragment.
        messageView.setOnClickListener(null);
        messageView = null;
        loginOutView.setOnClickListener(null);
        loginOutView = null;
        callShowView.setOnClickListener(null);
        callShowView = null;
        repairView.setOnClickListener(null);
        repairView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
    }
}
