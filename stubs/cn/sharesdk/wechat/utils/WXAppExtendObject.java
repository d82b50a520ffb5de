// Stand-in for ShareSDK's WeChat app-extend object (a sign-in and share service, not rebuilt here).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
}
