/*
 * Builds a fixed-width modal exit prompt that can hold a native ad block. The constructor sizes
 * the window and inflates the content view, and onCreate later attaches that view at the same
 * size, so the view exists before show runs. Confirm dismisses and then calls whatever
 * setConfirmListener stored. Cancel, and any click on the ad, offer or log something, post an
 * event holding 6 and dismiss.
 */
package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.brasarel.mohuanshow.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出确认对话框
 */
public class ExitDialog extends BaseDialog {
    /**
     * Kept apart from the base class's context so show can cast it to Activity and skip showing
     * for a finishing or destroyed activity; showAd also reads resources through it.
     */
    protected Context activityContext;
    private View contentView;
    private TextView titleView, confirmView, detailView, cancelView;
    private RelativeLayout adLayout, contentLayout;
    private int width = 0, height = 300;
    private OnClickListener confirmListener = null;

    /**
     * 构造函数
     */
    public ExitDialog(Context context) {
        super(context, R.style.dialog);
        try {
            this.activityContext = context;
            context.getResources();
            final Window window = getWindow();
            // Screen width minus a 30dp margin on each side; for example a 1080px screen with
            // dp_30 at 90px gives 1080 - 2 * 90 = 900px. Height becomes WRAP_CONTENT, and onCreate
            // reuses both values.
            width = (int) (ScreenInfo.screenWidth - context.getResources().getDimension(R.dimen.dp_30) * 2);
            height = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = width;
            wl.height = height;
            window.setAttributes(wl);
            // Touches outside do not close the dialog, while setCancelable(true) below still lets
            // the back key cancel it.
            this.setCanceledOnTouchOutside(false);
            contentView = createContentView(context);
            setCancelable(true);
        } catch (Exception e) {
            // A failure while sizing or inflating is shown in an alert with the exception's
            // message instead of leaving the constructor.
            showAlert(context, e.getLocalizedMessage());
        }
    }

    /**
     * 显示提示框
     */
    public static void showAlert(final Context context, String text) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.Alarm)).setMessage(text)
                    .setIcon(R.drawable.push)
                    .setPositiveButton(context.getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            // Below Android O the alert window gets the system-alert type; from O on that type is
            // deprecated for apps, so the default window type is kept.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            alert.setCanceledOnTouchOutside(true);
            alert.show();

        }
    }

    /**
     * 设置提示对话框的显示数据
     */
    private View createContentView(Context context) {
        View view = View.inflate(context, R.layout.dialog_exit, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        adLayout = (RelativeLayout) view.findViewById(R.id.rl_ad);
        ImageView adImageView = (ImageView) view.findViewById(R.id.iv_ad);
        TextView adTitleView = (TextView) view.findViewById(R.id.tv_ad_title);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        detailView = (TextView) view.findViewById(R.id.tv_detail);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        // 标题
        titleView.setText("您确定要退出吗？");

        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Dismisses first, then calls the stored listener with this dialog and button
                    // index 0 if one was set; exceptions from either step are swallowed.
                    ExitDialog.this.dismiss();
                    if (confirmListener != null)
                        confirmListener.onClick(ExitDialog.this, 0);
                } catch (Exception e) {
                }
            }

        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Casts the context field inherited from BaseDialog to Activity, so the dialog has
                // to be built with an Activity. It offers a reward video, posts the event holding
                // 6, then dismisses.
                AdHelper.showRewardDialog((Activity) ExitDialog.this.context, "温馨提示", "观看视频，继续畅玩魔幻视频壁纸！", "观看视频", "");
                EventBusHelper.post(new GenericHolder<>(6));
                ExitDialog.this.dismiss();
            }

        });
        return view;
    }

    /**
     * 按钮点击事件（不保存监听器）
     */
    public ExitDialog setDialogListener(String confirmStr, final OnClickListener onConfirmListener) {
        return this;
    }


    public ExitDialog setConfirmListener(String confirmStr, final OnClickListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
        return this;
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is swallowed, so the buttons and ad callbacks can
        // call dismiss even when the window is already gone.
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attaches the view built in the constructor at the width and height computed there; the
        // base onCreate is not called.
        addContentView(contentView, new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void show() {
        final Activity activity = (Activity) activityContext;
        if (activity != null) {
            if (activity.isFinishing())
                return;
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed())
                    return;
            }
        }
        super.show();
    }


    public void showAd(TTNativeExpressAd ad) {
        if (contentLayout != null) {
            // A non-null ad shows the content area and renders the ad into adLayout; a null ad
            // hides the content area. Nothing happens if the layout was never inflated.
            if (ad != null) {
                int imgWidth = (int) (this.width - activityContext.getResources().getDimension(R.dimen.dp_12) * 2) / 2;
                contentLayout.setVisibility(View.VISIBLE);
                List<View> clickViewList = new ArrayList<>();
                // Only the detail button is registered as a plain click view, while the content
                // area and the detail button are both creative views.
                clickViewList.add(detailView);
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(contentLayout);
                creativeViewList.add(detailView);
                NativeAdManager.getInstance(activityContext).showExpressAd("YOUR_AD_SLOT_ID", (Activity) activityContext, ad, adLayout, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                    // Both click kinds end the prompt the same way as cancel: dismiss, log the
                    // ad_dialog_exit analytics event and post the event holding 6.
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        ExitDialog.this.dismiss();
                        MobclickAgent.onEvent(activityContext, "ad_dialog_exit");
                        EventBusHelper.post(new GenericHolder<>(6));
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        ExitDialog.this.dismiss();
                        MobclickAgent.onEvent(activityContext, "ad_dialog_exit");
                        EventBusHelper.post(new GenericHolder<>(6));
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {

                    }

                });
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }
}
