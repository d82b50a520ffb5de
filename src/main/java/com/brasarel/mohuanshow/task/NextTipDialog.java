/*
 * Shows a non-cancelable tip dialog that is sized from the screen width, can fill its ad slot with
 * a cached express ad, and has a check button and a close button. The constructor sets the window
 * size, and onCreate builds the content the first time the dialog is shown. show() refuses to open
 * over a finishing or destroyed Activity, and dismiss() ignores exceptions from the base class.
 * The check button runs the optional confirm listener and then always dismisses. The close button
 * hands control to the optional close listener when one is set.
 */
package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.brasarel.mohuanshow.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 名  称：下次一定提示框 <br>
 */
public class NextTipDialog extends Dialog {
    /**
     * Must be an Activity, because show() and the ad display both cast it to one.
     */
    protected Context context;
    /**
     * Runs before the dialog dismisses itself when the check button is tapped.
     */
    View.OnClickListener confirmListener;
    private PlaceholderConfig adListener;
    /**
     * When set, replaces the default dismiss on the close icon, so the dialog stays open unless
     * this listener closes it.
     */
    private View.OnClickListener closeListener;

    private int width,height;


    public NextTipDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        try {
            this.context = context;
            Window dialog = getWindow();

            // The dialog takes 960/1080 of the screen width, for example 960px on a 1080px screen
            // or 640px on a 720px screen. The height wraps the content.
            width = ScreenInfo.screenWidth * 960 / 1080;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;

            WindowManager.LayoutParams lp = dialog.getAttributes();
            lp.width = width;
            lp.height = height;
            dialog.setAttributes(lp);
            // Neither an outside tap nor the back key closes the dialog, so only the two buttons
            // can close it.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is ignored, so dismissing after the window is gone
        // does not crash.
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content is built here rather than in the constructor, so it uses the width the
        // constructor already computed.
        addContentView(createContentView(context), new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void show() {
        // A non-Activity context would fail this cast. On API 17 and above, a destroyed Activity
        // also blocks showing.
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }
        super.show();
    }

    private View createContentView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_next_tip, null);
        RelativeLayout llView = view.findViewById(R.id.ll_view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDes = view.findViewById(R.id.tv_reward_des);
        ImageView ivAd = view.findViewById(R.id.iv_ad);
        TextView tvAdTitle = view.findViewById(R.id.tv_ad_title);
        RelativeLayout rlAd = view.findViewById(R.id.rl_ad);
        RelativeLayout rlView = view.findViewById(R.id.rl_view);
        TextView tvCheck = view.findViewById(R.id.tv_check);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        // The ad is the dialog width minus 12dp on each side, at a 16:9 ratio. Example: width 960
        // with dp_12 at 36px gives 888 x 499 (888*9/16 = 499.5, truncated).
        int mAdWidth = (int) (width - context.getResources().getDimension(R.dimen.dp_12) * 2);
        int mAdHeight = mAdWidth * 9 / 16;

        LayoutSizer.setSize(rlView, width, mAdHeight);
        LayoutSizer.setSize(rlAd, width, mAdHeight);
        LayoutSizer
                .setSize(ivAd, mAdWidth, mAdHeight);

        if (adListener != null) {
            adListener.getAdTitle();
            throw null;
        }
        if (adListener != null) {
            adListener.getAdSlotCount();
            throw null;
        }
        if (adListener != null) {
            adListener.getAdCodeId();
            throw null;
        }
        if (!TextUtils.isEmpty("")) {
            tvDes.setText(Html.fromHtml("", null, new SizeTagHandler(26)));
        }

        // Takes an ad from the manager's cache for this code id. When none is returned, the whole
        // ad area is hidden.
        final TTNativeExpressAd ad = NativeAdManager.getInstance(context).takeCachedAd("YOUR_AD_CODE_ID", 3);

        if (ad != null) {
            rlView.setVisibility(View.VISIBLE);
            // The ad title acts as the click view and rlAd as the creative view. Both kinds of
            // click log the same analytics event.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(tvAdTitle);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(rlAd);
            NativeAdManager.getInstance(context).showExpressAd("YOUR_AD_CODE_ID", (Activity) context, ad, rlView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    MobclickAgent.onEvent(context, "ad_dialog_reward");
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    MobclickAgent.onEvent(context, "ad_dialog_reward");

                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                }
            });
        } else {
            rlView.setVisibility(View.GONE);
        }

        // The confirm listener is optional, and the dialog closes after it in every case.
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
        // Dismisses by default only when no close listener is set.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }
}
