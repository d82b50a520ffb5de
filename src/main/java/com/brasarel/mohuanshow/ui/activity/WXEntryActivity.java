/*
 * Handles WeChat message requests delivered through ShareSDK's handler activity; a get-message
 * request brings this app to the front through its own launch intent.
 */
package com.brasarel.mohuanshow.ui.activity;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    /**
     * The launch intent is looked up by this app's own package name, so its launcher activity
     * opens.
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // 收到微信发来的消息时，启动本应用
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null) {
            WXMediaMessage.IMediaObject obj = wxMediaMessage.mediaObject;
            if (obj != null) {
                if (obj instanceof WXAppExtendObject) {
                    WXAppExtendObject ext = (WXAppExtendObject) obj;
                }
            }
        }
    }
}
