/*
 * Holds app-wide static settings: the ad mode, cache and preference keys, storage directories and
 * help and task page URLs. Directory and URL values are computed once, when the class is first
 * loaded, from AppHelper's context and ApiClient.baseUrl, so both must be ready before any field
 * here is first read; a later change to baseUrl does not update the URLs. versionCode, screenWidth
 * and channel are not assigned here and start at 0 or null.
 */
package com.brasarel.mohuanshow.utils;

import com.brasarel.mohuanshow.api.ApiClient;

public class Constant {

    public enum AdType {
        HasAd,//有广告
        NoAd,//无广告
        TrialAd//无广告，试用
    }

    public static int versionCode;
    /**
     * Defaults to HasAd, so AdUtils.isAdEnabled returns true until something assigns another mode.
     */
    public static AdType adType = AdType.HasAd;
    public static int screenWidth;
    public static String unlockTimeKey = "UNLOCKTIME";
    public static String channel;

    /**
     * Field initializers and the static block run in source order, so cacheDir and downloadDir are
     * already set when the block below runs.
     */
    public static String cacheDir = ApkInstallUtils.getAppDir(AppHelper.getAppContext()) + "/cache";
    public static String downloadDir = ApkInstallUtils.getAppDir(AppHelper.getAppContext()) + "/download";
    public static String hiddenDataDir;
    public static String trialCountFile;
    public static String downloadTempDir;

    public static String internalCacheDir;

    public static int maxDownloadCount;

    //URL: on the host that ApiClient.baseUrl (the "mohuanshow.api.base" setting) names
    public static String lawsUrl = ApiClient.baseUrl + "help/Laws.aspx";
    /**
     * Each page URL is baseUrl plus a relative path, so baseUrl must end with a slash for these to
     * form valid addresses.
     */
    public static String privacyUrl = ApiClient.baseUrl + "help/Private.aspx";
    public static String helpUrl = ApiClient.baseUrl + "help/index.aspx";
    public static String aboutUsUrl = ApiClient.baseUrl + "help/AboutUs.aspx";
    public static String inviteFriendUrl = ApiClient.baseUrl + "Tasks/invite_friend.aspx";
    public static String inviteCodeUrl = ApiClient.baseUrl + "Tasks/invite_code.aspx";
    public static String moneyHallUrl = ApiClient.baseUrl + "Tasks/money_hall.aspx";
    public static String withdrawUrl = ApiClient.baseUrl + "Tasks/withdraw.aspx";
    public static String turntableUrl = ApiClient.baseUrl + "Tasks/turntable.aspx";
    public static String goldDetailUrl = ApiClient.baseUrl + "Tasks/gold_detail.aspx";
    public static String bindWechatPayUrl = ApiClient.baseUrl + "api/BindWechatPay.aspx";
    public static String feedBackListUrl = ApiClient.baseUrl + "api/FeedBackList.aspx";
    public static String lawsListUrl = ApiClient.baseUrl + "help/lawslist.aspx";


    static {
        // Caps the number of downloads at five.
        maxDownloadCount = 5;
        String cacheBook = cacheDir + "/book/";
        String cacheEpub = cacheDir + "/epub";
        String cacheChm = cacheDir + "/chm";
        String thirdDir = ApkInstallUtils.getAppDir(AppHelper.getAppContext()) + "/videos";

        // The hidden directory sits under the root directory rather than the app directory, and
        // the trial count file path is built inside it.
        hiddenDataDir = ApkInstallUtils.getRootDir(AppHelper.getAppContext()) + "/.com.brasarel.mohuanshow";
        trialCountFile = hiddenDataDir + "/.TrialCountFile";
        downloadTempDir = ApkInstallUtils.getAppDir(AppHelper.getAppContext()) + "/download_temp";
        // The app's internal cache directory, separate from cacheDir above, which lives under the
        // app directory.
        internalCacheDir = AppHelper.getAppContext().getCacheDir().getPath();
    }

    //main guide clicked key
    public static String mainGuideClickedKey = "mainGuideHasClick";

    //当前播放的视频Key
    public static String currentVideoKey = "currentVedio";

    //用户
    public static String userKey = "user";

    /**
     * Both flags start false and are plain mutable statics with no synchronization.
     */
    public static boolean isFirstLaunch = false;

    public static boolean isVipUser = false;

    public static String messageSelectedKey = "MessageIsSelect";
}
