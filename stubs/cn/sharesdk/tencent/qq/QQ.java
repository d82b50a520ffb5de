// Stand-in for ShareSDK's QQ platform (a sign-in and share service, not rebuilt here): its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
