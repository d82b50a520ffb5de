/*
 * Shows a non-cancelable reward dialog whose texts, listeners and flags are stored by chained
 * setters and read once when the dialog is first shown. At that point onCreate calls createView,
 * which inflates the layout and applies those fields. createView also switches between a
 * single-button and a two-button style by flipping a saved config value each time it runs. If the
 * ad manager holds a cached express ad, the ad is rendered into the ad area and chosen views
 * become ad click targets; otherwise that area is hidden and the buttons only close the dialog.
 * The static isDismissed flag is set false by the constructor and true by dismiss.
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
import android.widget.LinearLayout;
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
 * 领取奖励Dialog
 *
 */
public class RewardMoneyDialog extends Dialog {
    /** 取消回调 */
    public interface CancelCallback {
        /**
         * Called only when the bottom check text is tapped and that text is not an ad click
         * target, just before the dialog dismisses.
         */
        void onCancel();
    }

    /** 是否dismiss*/
    public static boolean isDismissed = true;
    /**
     * Needed for inflation, the config cache and the Activity state checks in show(); createView
     * reassigns it from the value onCreate passes.
     */
    protected Context context;

    private View.OnClickListener confirmListener;
    private View.OnClickListener closeListener;
    private CancelCallback cancelCallback;
    private String dialogTitle;
    private String rewardDesc;
    private String confirmText;
    private String cancelText;
    private String checkText;
    /**
     * Applied after the single/double style is chosen, so it decides the close icon's final
     * visibility in both styles.
     */
    private boolean showClose = true;
    /**
     * Matters only when an ad is shown: true hands tvCheck's clicks to the ad, false makes tvCheck
     * run the cancel callback and dismiss.
     */
    private boolean checkEnabled = true;

    /**
     * Set in the constructor to 960/1080 of the screen width (for example 720 px becomes 640 px),
     * and used as the base for every width in createView; it stays 0 if the constructor returns
     * early.
     */
    private int dialogWidth;
    private int dialogHeight;

    public RewardMoneyDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        // Cleared before the try block, so the flag reads false even when the context is null or
        // window setup throws.
        isDismissed = false;
        try {
            this.context = context;

            // With a null context, window sizing and cancel settings are skipped and both size
            // fields stay 0.
            if (this.context == null) {
                return;
            }

            // Reward-video preloading starts as soon as the dialog is built, before any button can
            // be tapped.
            AdHelper.preloadRewardVideo(context);

            Window window = getWindow();
            // Integer math multiplies before dividing, so a 1080 px screen gives exactly 960 px.
            dialogWidth = ScreenInfo.screenWidth * 960 / 1080;
            dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dialogWidth;
            lp.height = dialogHeight;
            window.setAttributes(lp);

            // Both are turned off, so neither a touch outside nor the back key closes the dialog;
            // only the click handlers bound in createView do.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (Exception e) {
            // ignored
        }
    }


    /**
     * 底部提示文本
     * @param checkText 底部提示文本
     */
    public RewardMoneyDialog setCheckText(String checkText) {
        this.checkText = checkText;
        return this;
    }

    /**
     * 确认按钮文字
     *
     * @param confirmText 确认按钮文字
     */
    public RewardMoneyDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * 标题
     * @param dialogTitle 标题
     */
    public RewardMoneyDialog setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

    @Override
    public void dismiss() {
        // The flag is set before super.dismiss, so it becomes true even if that call throws,
        // because the exception is swallowed.
        try {
            isDismissed = true;
            super.dismiss();
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * 奖励文本
     * @param rewardDesc 奖励文本
     */
    public RewardMoneyDialog setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog calls onCreate once, on first show, so every setter has to run before show() to
        // affect the built view.
        View contentView = createView(context);
        addContentView(contentView, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
    }

    @Override
    public void show() {

        // The context must be an Activity here. Showing is skipped when it is finishing or, on API
        // 17 and up where isDestroyed exists, already destroyed.
        if (context != null) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return;
            }
        }

        super.show();
    }

    /**
     * Inflates the layout, chooses the button style, sizes the ad area, fills in the texts, then
     * binds click handling. The handlers differ depending on whether a cached ad exists.
     */
    private View createView(final Context context) {
        this.context = context;
        View layout = View.inflate(context, R.layout.dialog_reward_money, null);
        RelativeLayout llView = (RelativeLayout) layout.findViewById(R.id.ll_view);
        // 主标题
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        // 红包金额
        TextView tvRewardDes = (TextView) layout.findViewById(R.id.tv_reward_des);
        // 广告视图
        ImageView ivAd = (ImageView) layout.findViewById(R.id.iv_ad);
        TextView tvAdTitle = (TextView) layout.findViewById(R.id.tv_ad_title);
        // 按钮
        TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        // 广告父视图 - 自定义布局
        RelativeLayout rlAd = (RelativeLayout) layout.findViewById(R.id.rl_ad);
        RelativeLayout rlView = (RelativeLayout) layout.findViewById(R.id.rl_view);
        LinearLayout llBottom = (LinearLayout) layout.findViewById(R.id.ll_bottom);
        View viewLline = (View) layout.findViewById(R.id.view_line);
        TextView tvCheck = (TextView) layout.findViewById(R.id.tv_check);

        ImageView ivClose = (ImageView) layout.findViewById(R.id.iv_close);


        /**
         * 读取"isSingleButton"，并把保存的值翻转，下次显示另一种样式
         * isSingle为true时显示单按钮(tv_check)，false时显示底部双按钮
         */
        boolean isSingle;
        // The saved value defaults to "true" and is flipped each time the view is built. The first
        // build shows the single style and saves "false", and the next build shows the double
        // style and saves "true". setSingleButton overwrites the same key.
        if (ConfigCache.getString(this.context,"isSingleButton","true").equals("true")){
            isSingle = true;
            ConfigCache.saveString(this.context,"isSingleButton","false");
        }else{
            isSingle = false;
            ConfigCache.saveString(this.context,"isSingleButton","true");
        }
        if (isSingle) {
            llBottom.setVisibility(View.GONE);
            viewLline.setVisibility(View.GONE);
            tvCheck.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            viewLline.setVisibility(View.VISIBLE);
            tvCheck.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
        }


        // 关闭按钮
        ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);

        // 布局尺寸计算
        int realWidth = (int) (dialogWidth - context.getResources().getDimension(R.dimen.dp_12) * 2);
        // realWidth removes 12dp on each side and height is realWidth*9/16. For example,
        // dialogWidth 640 with dp_12 at 36 px gives 568 and then 5112/16 = 319.
        int finalWidth = dialogWidth;
        // 布局比例为9:16
        int height = realWidth * 9 / 16;

        // 设置自定义布局容器宽高
        LayoutSizer.setSize(rlView, finalWidth, height);

        // 设置广告父视图宽高
        LayoutSizer.setSize(rlAd, dialogWidth, height);
        // Both containers get the full dialog width, while the image gets the inset width, and all
        // three share the 9:16 height.
        LayoutSizer.setSize(ivAd, realWidth, height);

        // Null or empty setter values leave the layout's own default text in place.
        if (!TextUtils.isEmpty(dialogTitle)) {
            tvTitle.setText(dialogTitle);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(rewardDesc)) {
            // Stripping "<br>" before Html.fromHtml keeps those tags from turning into line
            // breaks.
            tvRewardDes.setText(Html.fromHtml(rewardDesc.replace("<br>","")));
        }
        if (!TextUtils.isEmpty(checkText)) {
            tvCheck.setText(checkText);
        }


        // The ad is looked up in the manager's cache by slot id, and a null result selects the
        // no-ad branch below.
        TTNativeExpressAd ttNativeExpressAd;

        // 获取广告数据
        ttNativeExpressAd = NativeAdManager.getInstance(context)
                .getCachedAd("945015355");

        if (ttNativeExpressAd != null) {
            rlView.setVisibility(View.VISIBLE);

            // tvTitle is passed as the ad's title view.
            List<View> titleViewList = new ArrayList<>();
            titleViewList.add(tvTitle);

            // Views in this list are handed to the ad for click handling; tvCancel is also given
            // its own listener after the ad is shown.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(rlAd);
            clickViews.add(tvCancel);
            if (checkEnabled) {
                clickViews.add(tvCheck);
            } else {
                // With checkEnabled false, tvCheck stays outside the ad click list and behaves as
                // a cancel control instead.
                tvCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelCallback != null) {
                            cancelCallback.onCancel();
                        }
                        dismiss();
                    }
                });
            }

            // 展示广告
            NativeAdManager.getInstance(context).showExpressAd("945015355",
                    (Activity) context, ttNativeExpressAd, rlAd,
                    titleViewList, clickViews,
                    new TTNativeAd.AdInteractionListener() {

                // Both ad click callbacks close the dialog and log the same analytics event.
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    dismiss();
                    MobclickAgent.onEvent(context, "ad_dialog_reward");
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    dismiss();
                    MobclickAgent.onEvent(context, "ad_dialog_reward");
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                }
            });

            // In the ad branch, cancel shows a toast, starts loading a reward video for a separate
            // slot id, then dismisses.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    com.brasarel.mohuanshow.utils.MessageUtils.showShortToast("设置成功");

                    AdHelper.loadRewardVideo(
                            (Activity) context, "945015349");
                    dismiss();

                }
            });

        } else {

            // Without an ad, the ad container is hidden, cancel just dismisses, and tvCheck runs
            // the cancel callback before dismissing.
            rlView.setVisibility(View.GONE);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelCallback != null) {
                        cancelCallback.onCancel();
                    }
                    dismiss();
                }
            });
        }
        // A caller's listener fully replaces the default, which dismisses and posts
        // GenericHolder(6) through EventBusHelper.
        if (confirmListener != null) {
            tvConfirm.setOnClickListener(confirmListener);
        } else {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    EventBusHelper.post(new GenericHolder<>(6));
                }
            });
        }
        // The close icon follows the same rule as confirm: a caller's listener replaces the
        // default dismiss-and-post handler.
        if (closeListener != null) {
            ivClose.setOnClickListener(closeListener);
        } else {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    EventBusHelper.post(new GenericHolder<>(6));
                }
            });
        }
        return layout;
    }

    /**
     * 确认按钮点击事件
     *
     * @param confirmListener
     */
    public RewardMoneyDialog setConfirmListener(View.OnClickListener confirmListener) {
        // The listener is bound only in createView, so it must be stored before the dialog's first
        // show.
        this.confirmListener = confirmListener;
        dismiss();
        return this;
    }

    /**
     * 设置是否显示单按钮
     * @param isSingleButton
     */
    public RewardMoneyDialog setSingleButton(boolean isSingleButton){
        // Writes the key that createView reads, so true makes the next build use the single style;
        // createView then flips it again.
        ConfigCache.saveString(context,"isSingleButton",isSingleButton+"");
        return this;
    }


    /**
     * @param enabled 有广告时，true 底部文本作为广告点击区域，false 点击底部文本执行取消回调
     */
    public RewardMoneyDialog setCheckEnabled(boolean enabled) {
        this.checkEnabled = enabled;
        return this;
    }



    /**
     * 取消按钮文字
     *
     * @param cancelText
     */
    public RewardMoneyDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }


    /**
     * 关闭监听
     * @param listener 监听
     */
    public RewardMoneyDialog setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
        dismiss();
        return this;
    }

    /**
     * 是否显示关闭按钮
     * @param showClose true 显示 否则不显示
     */
    public RewardMoneyDialog setShowClose(boolean showClose) {
        // false hides the close icon even in the single style, and true shows it even in the
        // double style.
        this.showClose = showClose;
        return this;
    }


    /**
     * 取消回调
     * @param cancelCallback
     */
    public RewardMoneyDialog setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }


}
