package com.brasarel.mohuanshow;

import static com.brasarel.mohuanshow.AccountsTest.idle;
import static com.brasarel.mohuanshow.AccountsTest.login;
import static com.brasarel.mohuanshow.AccountsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.Version;
import com.brasarel.mohuanshow.stubserver.StubApiServer;
import com.brasarel.mohuanshow.task.DownloadService;
import com.brasarel.mohuanshow.task.InviteLinkBuilder;
import com.brasarel.mohuanshow.task.IntegralActivity;
import com.brasarel.mohuanshow.task.WechatBindActivity;
import com.brasarel.mohuanshow.ui.activity.AccountListActivity;
import com.brasarel.mohuanshow.ui.activity.MainActivity;
import com.brasarel.mohuanshow.ui.fragment.MineFragment;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.view.dialog.VersionUpdateDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Task centre pages and their JS bridge, coins, WeChat bind, invite copy, update and download. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private Application app;
    private StubApiServer server;

    /** The app's one server setting, given before the Application starts, as a device's build does. */
    @BeforeClass
    public static void pointTheAppAtTheServer() throws Exception {
        System.setProperty("mohuanshow.api.base", TestServer.start().getBaseUrl());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
        CacheManager.getInstance().putObject(Constant.userKey, null);
    }

    @After
    public void tearDown() {
        ShareSDK.setIdentity(Wechat.NAME, null);
    }

    @Test
    public void openLinkLoadsThePageWithUserNameAndFingerPrint() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppHelper.openLink(activity, Constant.moneyHallUrl, true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), intent.getComponent().getClassName());

        IntegralActivity page = Robolectric.buildActivity(IntegralActivity.class, intent).setup().get();
        String loaded = shadowOf(innerWebView(page)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(Constant.moneyHallUrl + "?UserName="));
        assertTrue(loaded, loaded.contains("&FingerPrint="));
    }

    @Test
    public void jsBridgeGoTaskReachesHandleAction() throws Exception {
        IntegralActivity page = Robolectric.buildActivity(IntegralActivity.class,
                new Intent(app, IntegralActivity.class).putExtra("url", Constant.moneyHallUrl)).setup().get();
        Object bridge = shadowOf(innerWebView(page)).getJavascriptInterface("android");
        bridge.getClass().getMethod("GoTask", String.class).invoke(bridge, "bindphone");
        idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountListActivity.class.getName(), next.getComponent().getClassName());

        // A page of another server gets no answer from the bridge.
        IntegralActivity other = Robolectric.buildActivity(IntegralActivity.class,
                new Intent(app, IntegralActivity.class).putExtra("url", "http://elsewhere.example/task.aspx")).setup().get();
        bridge = shadowOf(innerWebView(other)).getJavascriptInterface("android");
        bridge.getClass().getMethod("GoTask", String.class).invoke(bridge, "bindphone");
        idle();
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void taskCentreActionOpensMineWithTheCoinsOfTheServer() {
        login("device-coins-0001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.handleAction(main, "taskcenter");
        idle();
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        MineFragment mine = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        assertNotNull(mine);
        TextView money = mine.getView().findViewById(R.id.currentMoney);
        waitUntil(() -> "0.00".equals(money.getText().toString()));
        assertEquals(BaseApplication.getCurrentUser().getNickName(), ((TextView) mine.getView().findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void wechatBindPostsTheAuthorisedAccountToTheServer() {
        login("device-wechat-0001");
        installWechat();
        ShareSDK.setIdentity(Wechat.NAME, new PlatformDb("wx-open-1", "微信用户", "", "m"));

        WechatBindActivity bind = Robolectric.buildActivity(WechatBindActivity.class).setup().get();
        bind.findViewById(R.id.tv_ensure).performClick();
        idle();
        assertEquals("请先微信授权登录", ShadowToast.getTextOfLatestToast());

        bind.findViewById(R.id.rl_wechat).performClick();
        idle();
        assertEquals("微信用户", ((TextView) bind.findViewById(R.id.tv_weichat_name)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_name)).setText("张三");
        bind.findViewById(R.id.tv_ensure).performClick();
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-open-1 张三", server.wechatPayOf(BaseApplication.getCurrentUser().getUserName()));
    }

    @Test
    public void wechatBindKeepsANameAndAnAvatarAddressThatNeedEncoding() {
        login("device-wechat-0002");
        installWechat();
        ShareSDK.setIdentity(Wechat.NAME, new PlatformDb("wx-open-2", "微信用户",
                ApiClient.baseUrl + "media/head.png?w=132&h=132", "m"));

        WechatBindActivity bind = Robolectric.buildActivity(WechatBindActivity.class).setup().get();
        bind.findViewById(R.id.rl_wechat).performClick();
        idle();
        ((EditText) bind.findViewById(R.id.et_name)).setText("Anna Maria");
        bind.findViewById(R.id.tv_ensure).performClick();
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-open-2 Anna Maria", server.wechatPayOf(BaseApplication.getCurrentUser().getUserName()));
    }

    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void copyPutsTheInviteTextOnTheClipboard() {
        User user = login("device-copy-0001");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share panel of the invite page.
        IntegralActivity page = Robolectric.buildActivity(IntegralActivity.class,
                new Intent(app, IntegralActivity.class).putExtra("url", Constant.inviteFriendUrl)).setup().get();
        page.findViewById(R.id.rl_copy).performClick();
        idle();
        String text = clipboard.getText().toString();
        assertTrue(text, text.contains(user.getInviteCode()));
        assertTrue(text, text.startsWith(app.getString(R.string.share_downtips)));

        // The "copy" action of the pages' bridge.
        clipboard.setText("");
        AppHelper.handleAction(page, "copy");
        idle();
        assertEquals(text, clipboard.getText().toString());
    }

    @Test
    public void faceToFaceShareShowsTheInviteLinkAsAQrCode() throws Exception {
        User user = login("device-face-0001");
        IntegralActivity page = Robolectric.buildActivity(IntegralActivity.class,
                new Intent(app, IntegralActivity.class).putExtra("url", Constant.inviteFriendUrl)).setup().get();
        page.findViewById(R.id.rl_face).performClick();
        idle();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.image);
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(InviteLinkBuilder.buildLink(page, user.getInviteCode()), read);
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndConfirmEnqueuesTheApk() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Version same = new Version();
        same.setVersionCode(String.valueOf(Constant.versionCode));
        same.setUrl(ApiClient.baseUrl + "media/mohuanshow.apk");
        main.showVersion(same);
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);

        Version newer = new Version();
        newer.setVersionCode(String.valueOf(Constant.versionCode + 1));
        newer.setVersionMemo("修复问题");
        newer.setUrl(ApiClient.baseUrl + "media/mohuanshow" + System.nanoTime() + ".apk");
        main.showVersion(newer);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VersionUpdateDialog);
        assertTrue(dialog.isShowing());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.text)).getText().toString());

        dialog.findViewById(R.id.sure).performClick();
        idle();
        Intent service = shadowOf(app).getNextStartedService();
        while (service != null && !DownloadService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        assertNotNull(service);
        assertEquals(newer.getUrl(), service.getStringExtra("url"));
        Robolectric.buildIntentService(DownloadService.class, service).create().startCommand(0, 1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        waitUntil(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0) != null ? downloads.getRequest(0) : downloads.getRequest(1);
        assertEquals(newer.getUrl(), shadowOf(request).getUri().toString());
    }

    private static WebView innerWebView(IntegralActivity page) {
        LinearLayout content = page.findViewById(R.id.ll_webcontent);
        ViewGroup x5 = (ViewGroup) content.getChildAt(0);
        return (WebView) x5.getChildAt(0);
    }
}
