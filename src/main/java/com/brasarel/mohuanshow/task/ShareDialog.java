/*
 * A LinearLayout share panel that inflates its rows and wires each one to share the user's invite
 * link. The WeChat, Moments and QQ rows send the link through the matching share platform, the
 * face row shows it as a full-screen QR code, and the copy row puts share text on the clipboard.
 * The invite code is read once during setup. When it is empty, most rows only show a toast, and
 * every row logs an analytics event on each click whether or not anything was shared.
 */
package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.utils.PrefsUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.analytics.MobclickAgent;

/**
 * 分享对话框
 *
 */
public class ShareDialog extends LinearLayout {

    private Context context;
    /**
     * Read once in setupViews, so a code that becomes available later is not seen until the view
     * is built again.
     */
    private String inviteCode;

    public ShareDialog(final Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    public ShareDialog(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    /**
     * Both constructors call this method, and it inflates into this layout itself, so the panel's
     * rows are its direct content.
     */
    protected void setupViews() {
        LayoutInflater.from(context).inflate(R.layout.dialog_share, this);
        inviteCode = BaseApplication.getInviteCode();
        RelativeLayout rlWeichat = (RelativeLayout) findViewById(R.id.rl_weichat);
        RelativeLayout rlWeichatFriend = (RelativeLayout) findViewById(R.id.rl_weichat_friend);
        RelativeLayout rlFace = (RelativeLayout) findViewById(R.id.rl_face);
        RelativeLayout rlQQ = (RelativeLayout) findViewById(R.id.rl_qq);
        RelativeLayout rlCopy = (RelativeLayout) findViewById(R.id.rl_copy);
        rlWeichat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other rows, WeChat gives no toast when the code is empty; it only
                // logs the event.
                if (!TextUtils.isEmpty(inviteCode)) {
                    String url = InviteLinkBuilder.buildLink(context, inviteCode);
                    // The context must be an Activity for this cast and for the other share rows.
                    ShareUtils.shareApp((Activity) context, Wechat.NAME, url);
                }
                // The Moments row logs this same event name, so the two cannot be told apart in
                // analytics.
                MobclickAgent.onEvent(context, "Invite_Friends");//微信好友
            }
        });
        rlWeichatFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(inviteCode)) {
                    String url = InviteLinkBuilder.buildLink(context, inviteCode);
                    ShareUtils.shareApp((Activity) context, WechatMoments.NAME, url);
                } else {
                    MessageHelper.showToast(context, "请先获取邀请码");
                }
                MobclickAgent.onEvent(context, "Invite_Friends");//朋友圈
            }
        });
        rlFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(inviteCode)) {
                    String url = InviteLinkBuilder.buildLink(context, inviteCode);
                    showImage(url);
                } else {
                    MessageHelper.showToast(context, "请先获取邀请码");
                }
                MobclickAgent.onEvent(context, "inviteshare_face");//当面分享
            }
        });
        rlQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(inviteCode)) {
                    String url = InviteLinkBuilder.buildLink(context, inviteCode);
                    ShareUtils.shareApp((Activity) context, QQ.NAME, url);
                } else {
                    MessageHelper.showToast(context, "请先获取邀请码");
                }
                MobclickAgent.onEvent(context, "inviteshare_qq");//QQ
            }
        });
        rlCopy.setOnClickListener(new OnClickListener() {
            @RequiresApi(api = 11)
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(inviteCode)) {
                    // The copied text joins the download tip and the share text with a full-width
                    // comma, and it does not include the built link.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(context.getString(R.string.share_downtips) + "，" + BaseApplication.getInviteShareText());
                    MessageHelper.showToastRes(context, R.string.Click_Copy_tip);

                } else {
                    MessageHelper.showToast(context, "请先获取邀请码");
                }
                MobclickAgent.onEvent(context, "inviteshare_link");//邀请链接
            }
        });
    }


    private Bitmap createQrCode(String text) {
        // The square side is two-thirds of the screen width, so a 1080 px screen gives a 720 px QR
        // code with a matrix of the same size.
        int size = PrefsUtils.getScreenWidth() * 2 / 3;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are stored row-major at y*size+x, with set modules painted black and
                    // the rest white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 uses two bytes per pixel, so a 720 px square takes 720*720*2, about 1 MB.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // On an encoding failure the method returns null, and showImage then sets a null
            // bitmap on the image view.
            return null;
        }
    }

    /**
     * Builds a dialog sized to the full screen that holds the link's QR code; tapping the image,
     * touching outside or pressing back closes it.
     */
    private void showImage(String url) {
        // 全屏
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_image, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image);
        // The link is shown as a QR code, for the friend to scan.
        imageView.setImageBitmap(createQrCode(url));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true); // 设置点击空白区域消失
        dialog.closeOptionsMenu();

        int screenWidth = PrefsUtils.getScreenWidth();
        int screenHeight = PrefsUtils.getScreenHeight();
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(screenWidth, screenHeight));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // show() runs only if the dialog is not already showing, and any exception it throws is
        // swallowed.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
