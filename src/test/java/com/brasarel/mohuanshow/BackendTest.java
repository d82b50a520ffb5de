package com.brasarel.mohuanshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.bean.Version;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerAppComponent;
import com.brasarel.mohuanshow.module.AppModule;
import com.brasarel.mohuanshow.module.NetworkModule;
import com.brasarel.mohuanshow.presenter.LoginPresenter;
import com.brasarel.mohuanshow.presenter.RegisterPresenter;
import com.brasarel.mohuanshow.presenter.SearchPresenter;
import com.brasarel.mohuanshow.presenter.UpdatePresenter;
import com.brasarel.mohuanshow.presenter.VideoPresenter;
import com.brasarel.mohuanshow.stubserver.StubApiServer;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.DesEncryptor;
import com.brasarel.mohuanshow.view.UserActionView;
import com.brasarel.mohuanshow.view.UserInfoView;
import com.brasarel.mohuanshow.view.UserVersionView;
import com.brasarel.mohuanshow.view.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The API client, presenters and stub server together: each presenter gets its ApiClient from the
 * app's Dagger graph and answers a recording view, as the screens join them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private StubApiServer server;
    private Context context;
    private AppComponent component;

    /** Records what a presenter hands to its view. */
    static class Recorder implements UserInfoView, UserActionView, UserVersionView, VideoView {
        final List<String> messages = new ArrayList<>();
        final List<VideoData> videos = new ArrayList<>();
        final List<Boolean> firstPage = new ArrayList<>();
        User user;
        int completes;
        boolean loggedOut;
        int videoEmpty;

        @Override public void showMessage(String msg) { messages.add(msg); }
        @Override public void complete() { completes++; }
        @Override public void showUserInfo(User user) { this.user = user; }
        @Override public void showUserUpdate(User user) { this.user = user; }
        @Override public void onLoggedOut() { loggedOut = true; }
        @Override public void showUser(User user) { this.user = user; }
        @Override public void showVersion(Version version) { }
        @Override public void showVideo(VideoData data, boolean first) { videos.add(data); firstPage.add(first); }
        @Override public void onVideoEmpty() { videoEmpty++; }
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        context = RuntimeEnvironment.getApplication();
        component = DaggerAppComponent.builder().setApiModule(new NetworkModule())
                .setAppModule(new AppModule(context)).build();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer reached the view");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Register as RegistActivity does: code, then its check, then the account. */
    private User register(String phone, String password, Recorder view) throws Exception {
        RegisterPresenter presenter = new RegisterPresenter(context, component.getApi());
        presenter.attachView(view);
        presenter.sendRegisterCode(phone, "1", AppHelper.md5WithSalt(phone + "1"));
        waitUntil(() -> view.messages.size() == 1);
        String code = server.sentCode(phone, "1");
        presenter.completeRegister(phone, code, "", "1", AppHelper.md5WithSalt(phone + code));
        waitUntil(() -> view.loggedOut);
        presenter.register(phone, password, AppHelper.md5WithSalt(phone + password));
        waitUntil(() -> view.completes > 0 && view.messages.size() > 1);
        return view.user;
    }

    /** The silent device login of MainActivity. */
    private User deviceLogin(String deviceId) throws Exception {
        Recorder view = new Recorder();
        UpdatePresenter presenter = new UpdatePresenter(context, component.getApi());
        presenter.attachView(view);
        presenter.loginWithPhone(deviceId, "dev", "", 0, 8, AppHelper.md5WithSalt(deviceId));
        waitUntil(() -> view.completes == 1);
        assertNotNull(view.user);
        return view.user;
    }

    private Recorder loadVideos(String userName, String code, int page, int rows) throws Exception {
        Recorder view = new Recorder();
        VideoPresenter presenter = new VideoPresenter(context, component.getApi());
        presenter.attachView(view);
        presenter.loadVideo(userName, code, "", page, rows, AppHelper.md5WithSalt(userName + code + page + rows));
        waitUntil(() -> view.completes == 1);
        return view;
    }

    private static Set<String> ids(VideoData data) {
        Set<String> ids = new HashSet<>();
        for (VedioInfo info : data.getVideoList()) {
            ids.add(info.getId());
        }
        return ids;
    }

    @Test
    public void registerNeedsTheSentCode() throws Exception {
        assertTrue(ApiClient.baseUrl.startsWith("http://127.0.0.1:"));
        Recorder view = new Recorder();
        RegisterPresenter presenter = new RegisterPresenter(context, component.getApi());
        presenter.attachView(view);
        String phone = "13900000001";
        presenter.sendRegisterCode(phone, "1", AppHelper.md5WithSalt(phone + "1"));
        waitUntil(() -> view.messages.size() == 1);
        assertEquals("验证码已发送", view.messages.get(0));

        String wrong = "x" + server.sentCode(phone, "1");
        presenter.completeRegister(phone, wrong, "", "1", AppHelper.md5WithSalt(phone + wrong));
        waitUntil(() -> view.completes == 1);
        assertEquals("验证码错误", view.messages.get(1));
        assertFalse(view.loggedOut);

        view.messages.clear();
        User user = register(phone, "password1", view);
        assertEquals("注册成功", view.messages.get(view.messages.size() - 1));
        assertEquals(phone, user.getPhone());
        assertNotNull(user.getUserName());
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        String phone = "13900000002";
        User registered = register(phone, "password2", new Recorder());

        Recorder view = new Recorder();
        LoginPresenter presenter = new LoginPresenter(context, component.getApi());
        presenter.attachView(view);
        presenter.login(phone, DesEncryptor.encryptPassword("password9"), AppHelper.md5WithSalt(phone + "password9"));
        waitUntil(() -> view.completes == 1);
        assertNull(view.user);
        assertEquals("密码错误", view.messages.get(0));

        presenter.login(phone, DesEncryptor.encryptPassword("password2"), AppHelper.md5WithSalt(phone + "password2"));
        waitUntil(() -> view.completes == 2);
        assertNotNull(view.user);
        assertEquals(registered.getUserName(), view.user.getUserName());
        assertEquals("登录成功", view.messages.get(1));
    }

    @Test
    public void videoListsArePagedAndFiltered() throws Exception {
        Recorder first = loadVideos("", "Pet", 0, 4);
        assertEquals(Boolean.TRUE, first.firstPage.get(0));
        assertEquals(4, first.videos.get(0).getVideoList().size());
        Recorder second = loadVideos("", "Pet", 1, 4);
        assertEquals(Boolean.FALSE, second.firstPage.get(0));
        assertEquals(2, second.videos.get(0).getVideoList().size());
        Set<String> all = ids(first.videos.get(0));
        all.addAll(ids(second.videos.get(0)));
        assertEquals(6, all.size());
        assertEquals(0, loadVideos("", "Pet", 2, 4).videos.get(0).getVideoList().size());

        // The search screen filters the New list by keyword.
        Recorder search = new Recorder();
        SearchPresenter presenter = new SearchPresenter(context, component.getApi());
        presenter.attachView(new com.brasarel.mohuanshow.view.SearchView() {
            @Override public void showVideo(VideoData data, boolean f) { search.showVideo(data, f); }
            @Override public void showRing(com.brasarel.mohuanshow.bean.RingData data, boolean f) { }
            @Override public void showSearchKeys(com.brasarel.mohuanshow.bean.SearchKeys keys) { }
            @Override public void onCollectionChanged() { }
            @Override public void showMessage(String msg) { search.showMessage(msg); }
            @Override public void complete() { search.complete(); }
        });
        presenter.loadVideos("", "New", "猫", 0, 12, AppHelper.md5WithSalt("" + "New" + 0 + 12));
        waitUntil(() -> search.completes == 1);
        List<VedioInfo> found = search.videos.get(0).getVideoList();
        assertEquals(2, found.size());
        for (VedioInfo info : found) {
            assertTrue(info.getName().contains("猫"));
            assertTrue(info.getVideo().startsWith(ApiClient.baseUrl + "media/"));
        }
    }

    @Test
    public void collectingListsTheVideoForThatUserOnly() throws Exception {
        String userName = deviceLogin("860000000000001").getUserName();
        String other = deviceLogin("860000000000002").getUserName();

        Recorder view = new Recorder();
        VideoPresenter presenter = new VideoPresenter(context, component.getApi());
        presenter.attachView(view);
        presenter.collectVideo(userName, "1003", 1, AppHelper.md5WithSalt(userName + "1003" + 1));
        waitUntil(() -> view.messages.size() == 1);
        assertEquals("收藏成功", view.messages.get(0));
        assertEquals(1, view.videoEmpty);

        VideoData mine = loadVideos(userName, "Collect", 0, 12).videos.get(0);
        assertEquals(1, mine.getVideoList().size());
        assertEquals("1003", mine.getVideoList().get(0).getId());
        assertEquals("1", mine.getVideoList().get(0).getIsCollection());
        assertEquals(0, loadVideos(other, "Collect", 0, 12).videos.get(0).getVideoList().size());

        presenter.collectVideo(userName, "1003", 0, AppHelper.md5WithSalt(userName + "1003" + 0));
        waitUntil(() -> view.messages.size() == 2);
        assertEquals(0, loadVideos(userName, "Collect", 0, 12).videos.get(0).getVideoList().size());
    }
}
