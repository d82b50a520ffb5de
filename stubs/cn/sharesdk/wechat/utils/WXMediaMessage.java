// Stand-in for ShareSDK's WeChat message (a sign-in and share service, not rebuilt here).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
