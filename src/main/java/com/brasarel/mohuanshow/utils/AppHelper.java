/*
 * Static helpers shared across the app for starting screens and other apps, opening links and APK
 * downloads, building signed URLs and MD5 hashes, and dispatching string action codes. init must
 * run first: it stores the application context, which downloadApk and openLink use for services
 * and installs, and it starts a background thread that prepares the trial-count file. handleAction
 * routes each action on the UI thread to openLink, the ad helpers, dialogs or activity starts.
 * openLink then sends APK URLs to install or download, and sends other URLs to IntegralActivity
 * with user parameters added by appendUserParams.
 */
package com.brasarel.mohuanshow.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.task.ActivityUtils;
import com.brasarel.mohuanshow.task.AdHelper;
import com.brasarel.mohuanshow.task.CacheDirUtils;
import com.brasarel.mohuanshow.task.DownloadService;
import com.brasarel.mohuanshow.task.FullScreenAdActivity;
import com.brasarel.mohuanshow.task.IntegralActivity;
import com.brasarel.mohuanshow.task.InviteLinkBuilder;
import com.brasarel.mohuanshow.task.NumberFormatUtils;
import com.brasarel.mohuanshow.task.RewardMoneyDialog;
import com.brasarel.mohuanshow.task.ShareUtils;
import com.brasarel.mohuanshow.task.WechatBindActivity;
import com.brasarel.mohuanshow.ui.activity.AccountListActivity;
import com.brasarel.mohuanshow.ui.activity.MainActivity;
import com.brasarel.mohuanshow.ui.activity.RegistActivity;
import com.brasarel.mohuanshow.ui.activity.VideoDetailActivity;
import com.mob.tools.utils.Data;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AppHelper {
    /**
     * Application context saved by init and null until then; downloadApk and openLink start
     * services and installs through it rather than through the caller's context.
     */
    private static Context appContext;
    /**
     * Bound to the main looper, so runnables given to postDelayed run on the UI thread whichever
     * thread posts them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Passes the int extra "type"; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as the
     * application start the screen.
     */
    public static void startRegistActivity(Context context, int type) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Runs on a new thread to keep file I/O off the caller's thread; the result lands in the
     * shared Constant.maxDownloadCount, so code reading it right after init may still see the
     * earlier value.
     */
    public static void initStorage() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Loads the stored count first; on a first run the file does not exist yet, and
                // the value is replaced below.
                Constant.maxDownloadCount = FileSizeFormatter.parseInt(ApkInstallUtils.readFile(Constant.trialCountFile));
                File hiddenDir = new File(Constant.hiddenDataDir);
                // mkdirs also creates any missing parents; without the directory, createNewFile
                // below would throw IOException.
                if (!hiddenDir.exists())
                    hiddenDir.mkdirs();
                File countsFile = new File(Constant.trialCountFile);
                // Only a missing file is seeded with the default of 5; an existing file keeps
                // whatever count it holds.
                if (!countsFile.exists()) {
                    try {
                        countsFile.createNewFile();
                        Constant.maxDownloadCount = 5;
                        ApkInstallUtils.writeFile(Constant.trialCountFile, Constant.maxDownloadCount + "");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Reads the UMENG_CHANNEL meta-data entry and falls back to "website" when the key is absent;
     * any exception, such as a null metaData bundle, is swallowed and also yields "website".
     */
    public static String getChannel(Context context) {
        ApplicationInfo appInfo;
        String channel = "website";
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL", channel);
        } catch (Exception exception) {

        }
        return channel;
    }

    /**
     * The keycode is an MD5 of the app id, the device id, the literal "2" (the same value as
     * ptype), the user name and the secret key, joined in that order, so a change to any signed
     * query value needs the same change here. When READ_PHONE_STATE is missing, the device id is
     * empty, and that empty value goes into both the URL and the hash.
     */
    public static String buildTryListUrl(Context context) {
        String deviceId = DeviceInfo.getDeviceId(context);
        String sign = BaseApplication.getUserName();
        String sign_key = "YOUR_APP_SECRET";
        String key = Data.MD5("YOUR_APP_ID" + deviceId + "2" + sign + sign_key);
        return "https://h5.51xianwan.com/try/try_list_plus.aspx?ptype=2&deviceid=" + deviceId +
                "&appid=YOUR_APP_ID" + "&appsign=" + sign +
                "&keycode=" + key;
    }


    /**
     * Call once with the application context before the download and link helpers; it copies the
     * prefs-backed version code and screen width into Constant and then starts the storage thread.
     */
    public static void init(Context context) {
        appContext = context;
        Thread.currentThread();
        Constant.versionCode = PrefsUtils.getVersionCode();
        Constant.screenWidth = PrefsUtils.getScreenWidth();
        initStorage();
    }

    /**
     * getHomeApp returns "package:activity" or "Error"; "Error" has no colon, so nothing is
     * launched when no home activity qualified.
     */
    public static void launchHomeApp(Context aAppContext) {
        String tHomeApp;
        tHomeApp = getHomeApp(aAppContext);
        if (tHomeApp.indexOf(":") != -1) {
            startComponent(aAppContext, tHomeApp.split(":")[0], tHomeApp.split(":")[1]);
        }
    }

    /**
     * getBytes() uses the platform default charset; the 16-byte digest becomes 32 lowercase hex
     * characters through bytesToHex.
     */
    public static String md5(String string) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(string.getBytes());
        return bytesToHex(digest.digest());
    }

    public static void downloadApk(String url) {
        // A URL that DownloadService has already queued is not queued twice; the user only gets a
        // toast.
        if (DownloadService.enqueuedUrls.contains(url)) {
            MessageUtils.showLongToast("正在下载，请稍等");
            return;
        }
        String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + url.substring(url.lastIndexOf("/"));
        File file = new File(apkPath);
        // A file already downloaded is installed at once instead of being fetched again.
        if (file.exists()) {
            ApkInstallUtils.installApk(appContext, apkPath);
        } else {
            MessageUtils.showLongToast("开始下载文件");
            Intent intent = new Intent(appContext, DownloadService.class);
            intent.putExtra("url", url);
            appContext.startService(intent);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Lets any thread defer work to the UI thread; handleAction uses it to space out ad calls.
     */
    public static void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static String appendUserParams(String url) {
        if (url.toLowerCase().contains("username="))
            return url;
        // Uses "&" when a query string already exists and "?" otherwise.
        url += url.contains("?") ? "&" : "?";
        url = url + "UserName=" + CacheDirUtils.getUserName() + "&FingerPrint=" + AppHelper.md5WithSalt(CacheDirUtils.getUserName());
        return url;
    }


    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK, so any Context, not only an Activity, can start the
     * screen.
     */
    public static void startActivity(Context context, Class<?> activity) {
        startActivityNewTask(context, activity, true);
    }

    public static void startActivityNewTask(Context context, Class<?> activity, boolean newTask) {
        Intent intent = new Intent(context, activity);
        if (newTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Scans every installed package and compares package names; returns false when none matches.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.applicationInfo.packageName.equals(packageName))
                return true;
        }
        return false;
    }



    /**
     * Appends a fixed salt before hashing; returns null only if the MD5 algorithm is unavailable.
     */
    public static String md5WithSalt(String string) {
        String md5 = null;
        try {
            md5 = md5(string + "YOUR_FINGERPRINT_SALT");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Adding 0x100 forces three hex digits, so substring(1) keeps exactly two, with a leading zero
     * where needed. For example, byte 0x0a gives 0x10a, "10a", then "0a"; byte -1 gives 0xff +
     * 0x100, "1ff", then "ff".
     */
    private static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < data.length; n++) {
            sb.append(Integer.toString((data[n] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    /**
     * Returns the "package:activity" string cached under "HomeApp"; it resolves and caches a value
     * only while the cache is empty, so the first value cached is reused on every later call.
     */
    public static String getHomeApp(Context aAppContext) {
        PackageManager tPM = aAppContext.getPackageManager();
        String sPackageName;
        String sActivityName;
        String sHomeApp;
        // gets the default home app (there may be any)
        sHomeApp = CacheManager.getInstance().getString("HomeApp", "");
        if (sHomeApp.equals("")) {
            Intent tIntent = new Intent("android.intent.action.MAIN", null);
            tIntent.addCategory("android.intent.category.HOME");
            // Lists every activity that answers MAIN with category HOME; the loop keeps the first
            // entry whose package name does not contain "mobilewindow" and stops there.
            List<ResolveInfo> tActivities = tPM.queryIntentActivities(tIntent, 0);
            for (ResolveInfo tResolveInfo : tActivities) {
                sPackageName = tResolveInfo.activityInfo.packageName;
                sActivityName = tResolveInfo.activityInfo.name;
                if (sPackageName.indexOf("mobilewindow") != -1)
                    continue;
                sHomeApp = sPackageName + ":" + sActivityName;
                CacheManager.getInstance().putString("HomeApp", sHomeApp);
                break;
            }

        }
        // "Error" signals that no entry qualified; launchHomeApp detects it by the missing colon.
        if (sHomeApp.equals(""))
            return "Error";
        else
            return sHomeApp;
    }

    /**
     * Same as startComponentWithPara with an empty parameter, so no data URI is set and the "Para"
     * extra is an empty string.
     */
    public static boolean startComponent(Context aAppContext, String aPackage, String aClass) {
        return startComponentWithPara(aAppContext, aPackage, aClass, "");
    }

    /**
     * Looks up the activity first, so an unknown package or class throws and falls through to
     * launchPackage, which opens that package's launcher activity instead.
     */
    public static boolean startComponentWithPara(Context aAppContext, String aPackage, String aClass, String sPara) {

        ComponentName tComName;
        try {
            tComName = new ComponentName(aPackage, aClass);
            ActivityInfo tActivityInfo = aAppContext.getPackageManager().getActivityInfo(tComName, 0);
            Intent tIntent = new Intent();
            tIntent.setComponent(new ComponentName(tActivityInfo.applicationInfo.packageName, tActivityInfo.name));
            tIntent.setAction(Intent.ACTION_MAIN);
            tIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            try {
                if (sPara.toLowerCase(Locale.getDefault()).startsWith("http://"))
                    tIntent.setData(Uri.parse(sPara));
                tIntent.putExtra("Para", sPara);
                tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // Returns false only when the start itself fails with
                    // ActivityNotFoundException or SecurityException; other exceptions in this
                    // block are caught by the inner handler, and the method still returns true.
                    aAppContext.startActivity(tIntent);
                } catch (ActivityNotFoundException ex) {
                    return false;
                } catch (SecurityException ex) {
                    return false;
                }
                return true;
            } catch (Exception e) {
            }
            return true;
        } catch (Exception e) {
            // Reached when the ComponentName cannot be built or the activity cannot be resolved.
            return launchPackage(aAppContext, aPackage);
        }

    }

    /**
     * Returns false for an empty package name or a failed start. getLaunchIntentForPackage returns
     * null for a package with no launcher activity, and the resulting NullPointerException is
     * caught the same way.
     */
    public static boolean launchPackage(Context aAppContext, String aPackage) {
        try {
            if (aPackage.equals(""))
                return false;

            Intent tIntent = aAppContext.getPackageManager().getLaunchIntentForPackage(aPackage);

            // REORDER_TO_FRONT brings an existing instance of the target activity forward instead
            // of stacking a new one.
            tIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            aAppContext.startActivity(tIntent);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Ignores a null URL. URLs ending in ".apk" take the same install-or-download path as
     * downloadApk but without its queued-URL check. Every other URL opens in IntegralActivity with
     * user parameters appended and the singleWindow flag passed through.
     */
    public static void openLink(Context context, String url, boolean singleWindow) {
        if (url == null)
            return;
        if (url.endsWith(".apk")) {
            String apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + url.substring(url.lastIndexOf("/"));
            File file = new File(apkPath);
            if (file.exists()) {
                ApkInstallUtils.installApk(appContext, apkPath);
            } else {
                MessageUtils.showLongToast("正在下载，请稍等");
                Intent intent = new Intent(appContext, DownloadService.class);
                intent.putExtra("url", url);
                appContext.startService(intent);
            }
        } else {
            // setFlags replaces any other flags with NEW_TASK, so callers may pass a non-Activity
            // context.
            Intent intent = new Intent(context, IntegralActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", AppHelper.appendUserParams(url));
            intent.putExtra("singleWindow", singleWindow);
            context.startActivity(intent);
        }
    }

    /**
     * Copies a raw resource to a file path in 8 KB chunks. Every exception, including a missing
     * resource or an unwritable path, is ignored, so a failed copy can leave no file or a partial
     * one.
     */
    public static void copyRawResource(Context context, Integer fromResId, String toFile) {
        InputStream in_s = null;
        FileOutputStream fos_out = null;
        try {
            in_s = context.getResources().openRawResource(fromResId);
            fos_out = new FileOutputStream(toFile);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((read = in_s.read(buffer)) > 0) {
                fos_out.write(buffer, 0, read);
            }
        } catch (Exception e) {

        } finally {
            // Closes the output stream before the input; both are null-checked because either open
            // may have failed.
            try {
                if (fos_out != null) {
                    fos_out.close();
                }
                if (in_s != null) {
                    in_s.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Routes an action string to its handler inside runOnUiThread, so callers on any thread may
     * use it; a null action does nothing.
     */
    public static void handleAction(Activity activity, String action) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (action == null) return;
                // Tested first, so any action starting with "http" is treated as a link even if it
                // would also match a later branch.
                if (action.startsWith("http")) {
                    AppHelper.openLink(activity, action, true);
                } else if (action.equals("INVITE_FRIEND")) {
                    // checkLogin gates the invite link; when it returns false, nothing else
                    // happens here.
                    if (BaseApplication.checkLogin(activity)) {
                        AppHelper.openLink(activity, Constant.inviteFriendUrl, true);
                    }
                } else if (action.equals("turntable")) {
                    if (BaseApplication.checkLogin(activity)) {
                        MobclickAgent.onEvent(activity, "Game_turntable");
                        AppHelper.openLink(activity, Constant.turntableUrl, true);
                    }
                } else if (action.equals("ShowWithdrawAd")) {
                    RewardMoneyDialog dialog = new RewardMoneyDialog(activity);
                    // Shows a two-button dialog; confirming dismisses it and plays a reward video
                    // that reports "event_setCanWithdraw".
                    dialog.setDialogTitle("请观看一小段视频")
                            .setRewardDesc("申请提现前，请观看视频")
                            .setConfirmText("观看")
                            .setCancelText("忽略")
                            .setSingleButton(false)
                            .setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    AdHelper.loadAndShowRewardVideo(activity, "YOUR_WITHDRAW_AD_ID", "event_setCanWithdraw");
                                }
                            }).show();
                } else if (action.equals("taskcenter")) {
                    // The task-center event is posted only for logged-in users, but a
                    // VideoDetailActivity is finished either way.
                    if (BaseApplication.checkLogin(activity)) {
                        EventBus.getDefault().post("EVENT_BUS_TO_TASKCENTER");
                    }
                    if (activity instanceof VideoDetailActivity) activity.finish();
                } else if ("ad1".equals(action)) {
                    AppHelper.startActivity(activity, FullScreenAdActivity.class);
                } else if (action.startsWith("TurnTable")) {
                    int count = NumberFormatUtils.parseLeadingInt(action.replace("TurnTable", ""));
                    // A count of -1 first shows a reward video and then waits 2000 ms before
                    // reporting "day_playroll100_-1". Any other count, for example "TurnTable3",
                    // reports "day_playroll100_3" on the next main-loop pass with no delay.
                    if (count == -1) {
                        AdHelper.loadAndShowRewardVideo(activity, "YOUR_REWARD_AD_ID", "");
                    }
                    AppHelper.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdHelper.emptyAdStub(activity, "day_playroll100_" + count);
                        }
                    }, count == -1 ? 2000 : 0);
                } else if (action.startsWith("OpenCase") || action.startsWith("TodayFinish") || action.startsWith("day_openchest")) {
                    AdHelper.emptyAdStub(activity, action);
                } else if (action.startsWith("copy")) {
                    // Copies the share text to the clipboard only when the current user has an
                    // invite code; otherwise only a toast is shown.
                    if (!TextUtils.isEmpty(BaseApplication.getCurrentUser().getInviteCode())) {
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(activity.getString(R.string.share_downtips) + "，" + BaseApplication.getInviteShareText());
                        MessageUtils.showLongToast(R.string.Click_Copy_tip);
                    } else {
                        MessageUtils.showLongToast("请先获取邀请码");
                    }
                } else if ("sharefriend".equals(action)) {
                    String userInfo = BaseApplication.getCurrentUser().getInviteCode();
                    if (!TextUtils.isEmpty(userInfo)) {
                        // InviteLinkBuilder turns the invite code into a link, and ShareUtils
                        // shares it to the Wechat.NAME platform.
                        String url = InviteLinkBuilder.buildLink(activity, userInfo);
                        ShareUtils.shareApp(activity, Wechat.NAME, url);
                    } else {
                        MessageUtils.showLongToast("请先获取邀请码");
                    }
                } else if ("bind_wechat".equals(action)) {
                    AppHelper.startActivity(activity, WechatBindActivity.class);
                } else if ("day_watchAD".equals(action) || "rule_watchAD".equals(action)) {
                    AdHelper.loadAndShowRewardVideo(activity, "YOUR_REWARD_AD_ID", action);
                } else if ("rule_watchAD".equals(action)) {
                    AdHelper.loadAndShowRewardVideo(activity, "YOUR_REWARD_AD_ID", action);
                } else if ("bindphone".equals(action)) {
                    AppHelper.startActivity(activity, AccountListActivity.class);
                } else if ("day_search".equals(action)) {

                } else if ("CPLGame".equals(action)) {
                    // Opens the signed try-list page from buildTryListUrl inside IntegralActivity.
                    AppHelper.openLink(activity, AppHelper.buildTryListUrl(activity), true);
                } else if ("day_linkPC".equals(action)) {
                    AppHelper.startActivity(activity, MainActivity.class);
                } else {
                    // Any action not matched above ends here and shows a notice dialog, so a new
                    // action code needs its own branch to avoid it.
                    new RewardMoneyDialog(activity)
                            .setDialogTitle("温馨提示")
                            .setRewardDesc("您尚未获得任何奖励，请再接再厉")
                            .show();
                }

            }
        });

    }
}
