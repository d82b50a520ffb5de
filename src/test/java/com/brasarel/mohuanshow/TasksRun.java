package com.brasarel.mohuanshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.task.DownloadService;
import com.brasarel.mohuanshow.task.IntegralActivity;
import com.brasarel.mohuanshow.utils.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Run (not a test): from the app's start, the update check and apk download, the Mine
 * screen with its coins and rows, the task pages and their bridge actions, share/invite/copy,
 * WeChat bind, the dialogs through the ad stand-in, and the exit dialog.
 */
public class TasksRun extends UserRun {

    @Test
    public void tasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000002");
        serverData("2.0", "taskcenter");
        EventBus.getDefault().register(this);
        List<Activity> open = walk(install());
        Activity main = open.get(open.size() - 1);
        waitFor(BaseApplication::isLogin, "the silent device login");

        // Job 7: the update check of MainActivity's start; the server serves a newer version.
        Dialog update = shownDialog();
        View dialog = update == null ? null : update.getWindow().getDecorView();
        if (dialog == null) {
            System.out.println("BROKEN: no update dialog for server version 2.0");
        } else {
            AccountsRun.printDialog(dialog);
            click(dialog, "sure");
            settle();
            AccountsRun.toast();
            runDownloadService(app);
        }
        // Job 6: the interaction ad of MainActivity's start: the ad stand-in never fills.
        System.out.println("   interaction ad shown: " + (shownDialog() != null));

        // Job 3: the Mine screen with the server's coins.
        if (!openMine(this, main)) {
            return;
        }
        View mine = visibleRoot(main);
        waitFor(() -> "0.00".equals(text(mine, R.id.currentMoney)), "the coins of the server");
        System.out.println("   Mine: " + text(mine, R.id.name) + ", today " + text(mine, R.id.todayCoins)
                + ", coins " + text(mine, R.id.currentCoins) + ", money " + text(mine, R.id.currentMoney));
        for (String row : new String[]{"currentCoins", "lay_tixian", "lay_invite_code", "lnk_faq",
                "lnk_feedback", "lay_collection", "lay_account"}) {
            click(visibleRoot(main), row);
            settle();
            Activity opened = open(next(main));
            if (opened instanceof IntegralActivity) {
                printUrl(opened);
            }
            if (opened != null) {
                opened.finish();
                settle();
            }
        }
        // The reward video row: the ad stand-in never fills, so nothing follows.
        events.clear();
        click(visibleRoot(main), "rl");
        Thread.sleep(3000);
        settle();
        System.out.println("   after the reward row: dialog " + (shownDialog() != null) + ", events " + events);
        // The tabs that Mine opens, and its current-show button (back to the videos tab).
        for (String row : new String[]{"lay_myvedio", "lay_setting", "state_seting"}) {
            if (!openMine(this, main)) {
                return;
            }
            click(visibleRoot(main), row);
            settle();
            show(main);
            visit(next(main));
        }

        // Jobs 1, 2, 5: the task pages; the page's buttons call the "android" bridge.
        openMine(this, main);
        click(visibleRoot(main), "todayCoins");
        settle();
        Activity page = open(next(main));
        printUrl(page);
        bridge(page, "CheckInstall", "com.tencent.mm");
        printUrl(page);
        bridge(page, "Browser", Constant.moneyHallUrl);
        printUrl(page);
        ShadowToast.reset();
        bridge(page, "GoTask", "copy");
        AccountsRun.toast();
        System.out.println("   clipboard: " + clipboard(app));
        for (String action : new String[]{"INVITE_FRIEND", "turntable", "CPLGame", "bindphone", "ad1"}) {
            bridge(page, "GoTask", action);
            Activity next = open(next(page));
            if (next != null) {
                if (next instanceof IntegralActivity) {
                    printUrl(next);
                }
                System.out.println("   " + next.getClass().getSimpleName() + " closes itself: " + next.isFinishing());
                if ("INVITE_FRIEND".equals(action)) {
                    share(app, next);
                }
                next.finish();
                settle();
            }
        }
        for (String action : new String[]{"sharefriend", "day_watchAD", "ShowWithdrawAd", "TurnTable3", "nothing"}) {
            events.clear();
            ShadowToast.reset();
            bridge(page, "GoTask", action);
            Thread.sleep(3000);
            settle();
            AccountsRun.toast();
            Dialog shownDialog = shownDialog();
            View shown = shownDialog == null ? null : shownDialog.getWindow().getDecorView();
            if (shown != null) {
                AccountsRun.printDialog(shown);
                // The dialog's confirm button ("观看" watches the video); a loading one is left.
                click(shown, "tv_confirm");
                shownDialog.dismiss();
                Thread.sleep(3000);
                settle();
            }
            System.out.println("   events " + events);
        }
        // Job 4: WeChat bind for withdrawals.
        bridge(page, "GoTask", "bind_wechat");
        wechatBind(app, open(next(page)));
        // The task centre action from a page: Mine shows.
        bridge(page, "GoTask", "taskcenter");
        page.finish();
        settle();
        show(main);

        // Job 6: the exit dialog on back.
        main.onBackPressed();
        settle();
        show(shownDialog().getWindow().getDecorView(), "exit-dialog");
        clickText(shownDialog().getWindow().getDecorView(), "继续玩");
        System.out.println("   after 继续玩: main finishing " + main.isFinishing());
        main.onBackPressed();
        settle();
        clickText(shownDialog().getWindow().getDecorView(), "确定");
        System.out.println("   after 确定: main finishing " + main.isFinishing());
        close(open);
    }

    /** What Android does with the started service: runs DownloadService, which enqueues the apk. */
    private void runDownloadService(Application app) {
        Intent service = shadowOf(app).getNextStartedService();
        while (service != null && !DownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        if (service == null) {
            System.out.println("BROKEN: no DownloadService started");
            return;
        }
        System.out.println("   DownloadService started for " + service.getStringExtra("url"));
        Robolectric.buildIntentService(DownloadService.class, service).create().startCommand(0, 1);
        settle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        System.out.println("   downloads enqueued: " + downloads.getRequestCount());
        for (int i = 0; i <= downloads.getRequestCount(); i++) {
            DownloadManager.Request request = downloads.getRequest(i);
            if (request != null) {
                System.out.println("   download " + shadowOf(request).getUri() + " -> "
                        + shadowOf(request).getDestination());
            }
        }
    }

    /** The invite page's share panel: WeChat, Moments, QQ, face to face, copy. */
    private void share(Application app, Activity invite) throws Exception {
        View panel = invite.findViewById(R.id.ll_Share);
        System.out.println("   share panel shown: " + panel.isShown());
        for (String id : new String[]{"rl_weichat", "rl_weichat_friend", "rl_qq", "rl_face", "rl_copy"}) {
            ShadowToast.reset();
            click(panel, id);
            settle();
            AccountsRun.toast();
            if ("rl_face".equals(id)) {
                Dialog image = shownDialog();
                System.out.println("   face-to-face image shown: " + (image != null));
                if (image != null) {
                    image.dismiss();
                }
            }
        }
        System.out.println("   clipboard: " + clipboard(app));
    }

    /** WeChat bind: first as the device is (no WeChat app), then with WeChat installed and signed in. */
    private void wechatBind(Application app, Activity bind) throws Exception {
        if (bind == null) {
            System.out.println("STOPPED: no WeChat bind screen");
            return;
        }
        View root = bind.getWindow().getDecorView();
        ShadowToast.reset();
        click(root, "tv_ensure");
        settle();
        AccountsRun.toast();
        click(root, "rl_wechat");
        settle();
        AccountsRun.toast();
        // The world: WeChat installed on the device and signed in (the stand-in's identity).
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ShareSDK.setIdentity(Wechat.NAME, new PlatformDb("wx-open-9", "微信用户", "", "m"));
        click(root, "rl_wechat");
        settle();
        AccountsRun.toast();
        show(bind);
        type(root, "et_name", "张三");
        events.clear();
        click(root, "tv_ensure");
        waitFor(bind::isFinishing, "the bind");
        AccountsRun.toast();
        System.out.println("   events " + events);
        System.out.println("   the server holds: "
                + server.wechatPayOf(BaseApplication.getCurrentUser().getUserName()));
        ShareSDK.setIdentity(Wechat.NAME, null);
    }

    /** A button of the page calls window.android.<method>(arg). */
    private void bridge(Activity page, String method, String arg) throws Exception {
        System.out.println("-- page calls android." + method + "(\"" + arg + "\")");
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("android");
        bridge.getClass().getMethod(method, String.class).invoke(bridge, arg);
        settle();
    }

    private static WebView webView(Activity page) {
        ViewGroup x5 = (ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_webcontent)).getChildAt(0);
        return (WebView) x5.getChildAt(0);
    }

    /** Prints the address the page loads; the web engine starts and finishes it. */
    private void printUrl(Activity page) {
        WebView view = webView(page);
        String url = shadowOf(view).getLastLoadedUrl();
        System.out.println("   page loads " + url);
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client != null && !url.startsWith("javascript:")) {
            client.onPageStarted(view, url, null);
            client.onPageFinished(view, url);
            settle();
        }
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static String clipboard(Application app) {
        CharSequence text = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        return String.valueOf(text);
    }

    /**
     * The server's own data, set up before install(): a copy of stubs/server/catalogue.json with
     * a newer Version (null keeps it) and a detail ad whose Url is adUrl (null keeps none); the
     * server reads it through its "stubserver.dir" setting.
     */
    static void serverData(String versionCode, String adUrl) throws Exception {
        File from = new File("stubs/server");
        File dir = Files.createTempDirectory("stubserver").toFile();
        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(
                new File(from, "catalogue.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        if (versionCode != null) {
            JsonObject version = catalogue.getAsJsonObject("Version");
            version.addProperty("VersionCode", versionCode);
            version.addProperty("Version", versionCode);
            version.addProperty("VersionMemo", "1.修复已知问题<br>2.新增任务中心");
        }
        if (adUrl != null) {
            JsonObject ad = new JsonObject();
            ad.addProperty("Iconurl", "media/pic1.png");
            ad.addProperty("Url", adUrl);
            JsonArray ads = new JsonArray();
            ads.add(ad);
            catalogue.add("DetailFloatAdList", ads);
        }
        Files.write(new File(dir, "catalogue.json").toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
        Files.createSymbolicLink(new File(dir, "media").toPath(), new File(from, "media").getAbsoluteFile().toPath());
        System.setProperty("stubserver.dir", dir.getPath());
    }

    /**
     * The way a person reaches the Mine screen: the videos tab, the first video, the detail's ad
     * banner, whose Url the server gave ("taskcenter"). True when Mine shows.
     */
    static boolean openMine(UserRun run, Activity main) throws Exception {
        run.selectTab(main, 0);
        run.click(run.visibleRoot(main), "recyclerview");
        run.settle();
        Activity detail = run.open(run.next(main));
        if (detail == null) {
            System.out.println("STOPPED: no video detail");
            return false;
        }
        View banner = detail.findViewById(R.id.bannerview);
        ImageView ad = findClickableImage(banner);
        if (ad == null) {
            System.out.println("STOPPED: no ad in the detail's banner");
            detail.finish();
            return false;
        }
        System.out.println("-- tap the detail's ad banner");
        ad.performClick();
        run.settle();
        System.out.println("   detail closed: " + detail.isFinishing());
        run.show(main);
        boolean mine = run.visibleRoot(main).findViewById(R.id.rl_coins) != null;
        if (!mine) {
            System.out.println("STOPPED: the Mine screen does not show");
        }
        return mine;
    }

    private static ImageView findClickableImage(View view) {
        if (view instanceof ImageView && view.hasOnClickListeners() && view.isShown()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findClickableImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

