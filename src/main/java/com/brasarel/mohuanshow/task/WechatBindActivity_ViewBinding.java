/*
 * Connects the WechatBindActivity views by id. The constructor fills the name field, the nickname
 * label and the avatar on the target, and routes clicks on the WeChat row and the confirm button
 * to onViewClicked. unbind undoes this and may be called once; a second call throws because the
 * first clears the target.
 */
package com.brasarel.mohuanshow.task;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.view.TitleBar;

public class WechatBindActivity_ViewBinding implements Unbinder {
    private WechatBindActivity target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View wechatRow;
    private View ensureView;
    @UiThread
    public WechatBindActivity_ViewBinding(final WechatBindActivity target, View source) {
        this.target = target;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvWeichatName = Utils.findRequiredViewAsType(source, R.id.tv_weichat_name, "field 'tvWeichatName'", FontedTextView.class);
        target.img_user_head = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'img_user_head'", CircularImage.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
        wechatRow = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
        ensureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatBindActivity target = this.target;
        // A second unbind finds the target already null and fails here instead of touching cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etName = null;
        target.tvWeichatName = null;
        target.img_user_head = null;
        wechatRow.setOnClickListener(null);
        wechatRow = null;
        ensureView.setOnClickListener(null);
        ensureView = null;
    }
}
