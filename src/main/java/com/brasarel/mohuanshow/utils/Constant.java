package com.brasarel.mohuanshow.utils;

/**
 * Process-wide settings held in mutable static fields, with no locking.
 */
public class Constant {

    public enum AdType {
        HasAd,//有广告
        NoAd,//无广告
        TrialAd//无广告，试用
    }

    public static int versionCode;
    /**
     * Ads default to on. AdUtils treats both HasAd and TrialAd as ad-enabled.
     */
    public static AdType adType = AdType.HasAd;
    public static int screenWidth;
    /**
     * Cache key under which AdUtils reads the unlock time in milliseconds.
     */
    public static String unlockTimeKey = "UNLOCKTIME";
    public static String lastPlayedVideo;

    /**
     * These run during class initialisation, so AppHelper must already supply the app context when
     * Constant is first touched. If it is null, the getCacheDir call in the static block throws
     * and class loading fails.
     */
    public static String cacheDir = ApkInstallUtils.getAppDir(AppHelper.getAppContext()) + "/cache";
    public static String downloadDir = ApkInstallUtils.getAppDir(AppHelper.getAppContext()) + "/download";
    public static String hiddenDataDir;
    public static String trialCountFile;
    public static String downloadTempDir;

    public static String internalCacheDir;

    public static int maxDownloadCount;

    //URL
    public static String lawsUrl = "http://portal.example/help/Laws.aspx";
    public static String privacyUrl = "http://portal.example/help/Private.aspx";
    public static String helpUrl = "http://portal.example/help/index.aspx";
    public static String aboutUsUrl = "http://portal.example/help/AboutUs.aspx";
    public static String inviteFriendUrl = "http://portal.example/Tasks/invite_friend.aspx";
    public static String inviteCodeUrl = "http://portal.example/Tasks/invite_code.aspx";
    public static String moneyHallUrl = "http://portal.example/Tasks/money_hall.aspx";
    public static String withdrawUrl = "http://portal.example/Tasks/withdraw.aspx";
    public static String turntableUrl = "http://portal.example/Tasks/turntable.aspx";
    public static String goldDetailUrl = "http://portal.example/Tasks/gold_detail.aspx";
    public static String bindWechatPayUrl = "http://portal.example/api/BindWechatPay.aspx";
    public static String feedBackListUrl = "http://portal.example/api/FeedBackList.aspx";
    public static String lawsListUrl = "http://portal.example/help/lawslist.aspx";


    static {
        // Static initialisers run in text order, so cacheDir and downloadDir above are already set
        // when this block runs.
        maxDownloadCount = 5;
        String cacheBook = cacheDir + "/book/";
        String cacheEpub = cacheDir + "/epub";
        String cacheChm = cacheDir + "/chm";
        String thirdDir = ApkInstallUtils.getAppDir(AppHelper.getAppContext()) + "/videos";

        // The leading dot keeps the directory out of default listings. The trial count file lives
        // inside it.
        hiddenDataDir = ApkInstallUtils.getRootDir(AppHelper.getAppContext()) + "/.com.brasarel.mohuanshow";
        trialCountFile = hiddenDataDir + "/.TrialCountFile";
        downloadTempDir = ApkInstallUtils.getAppDir(AppHelper.getAppContext()) + "/download_temp";
        internalCacheDir = AppHelper.getAppContext().getCacheDir().getPath();
    }

    //main guide clicked key
    public static String mainGuideClickedKey = "mainGuideHasClick";

    //当前播放的视频Key
    public static String currentVideoKey = "currentVedio";

    //用户
    public static String userKey = "user";

    public static boolean isFirstLaunch = false;

    public static boolean isVipUser = false;

    public static String messageSelectedKey = "MessageIsSelect";
}
