package com.brasarel.mohuanshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.stubserver.StubApiServer;
import com.brasarel.mohuanshow.ui.activity.AccountListActivity;
import com.brasarel.mohuanshow.ui.activity.ForgetActivity;
import com.brasarel.mohuanshow.ui.activity.LoginActivity;
import com.brasarel.mohuanshow.ui.activity.RegistActivity;
import com.brasarel.mohuanshow.ui.activity.SettingActivity;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Login, QQ/WeChat login, register, forgotten password, bindings and logout against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    static StubApiServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        CacheManager.getInstance().putObject(Constant.userKey, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ShareSDK.setIdentity(QQ.NAME, null);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void mainSignsInTheDeviceSilently() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        Robolectric.buildActivity(com.brasarel.mohuanshow.ui.activity.MainActivity.class).setup();
        waitUntil(BaseApplication::isLogin);
        assertTrue(events.contains("refresh_taskinfo"));
        assertTrue(events.contains("EVENT_BUS_UPDATE_LOGIN"));
    }

    @Test
    public void registerWithCodeThenLoginRejectsWrongPasswordAndAcceptsRight() {
        String phone = "13800000001";
        register(phone, "password1");
        User user = BaseApplication.getCurrentUser();
        assertNotNull(user);
        assertEquals(phone, user.getPhone());

        CacheManager.getInstance().putObject(Constant.userKey, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editText, phone);
        type(login, R.id.editPassword, "password2");
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(BaseApplication.getCurrentUser());

        type(login, R.id.editPassword, "password1");
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(user.getUserName(), BaseApplication.getCurrentUser().getUserName());
        assertTrue(events.contains("EVENT_BUS_UPDATE_LOGIN"));
    }

    @Test
    public void loginButtonIsOffBeforeAnythingIsTyped() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.findViewById(R.id.login).isClickable());
        assertFalse(login.findViewById(R.id.login).isSelected());
    }

    @Test
    public void tooShortPasswordKeepsLoginButtonOff() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editText, "13800000002");
        type(login, R.id.editPassword, "1234567");
        assertFalse(login.findViewById(R.id.login).isClickable());
        type(login, R.id.editPassword, "12345678");
        assertTrue(login.findViewById(R.id.login).isClickable());
    }

    @Test
    public void wrongCodeKeepsRegisterOpenWithoutUser() {
        String phone = "13800000003";
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.editText, phone);
        regist.findViewById(R.id.getVerifyCode).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String wrong = server.sentCode(phone, "1").equals("0000") ? "1111" : "0000";
        type(regist, R.id.code, wrong);
        type(regist, R.id.password, "password1");
        regist.findViewById(R.id.regist).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        assertNull(BaseApplication.getCurrentUser());
    }

    @Test
    public void qqLoginNeedsTheAppAndLogsInWithItsIdentity() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq).performClick();
        idle();
        assertFalse(login.isFinishing());

        ShareSDK.setIdentity(QQ.NAME, new PlatformDb("qq-42", "小Q", "", "f"));
        login.findViewById(R.id.login_qq).performClick();
        waitUntil(login::isFinishing);
        assertEquals("小Q", BaseApplication.getCurrentUser().getNickName());
    }

    @Test
    public void forgottenPasswordSetsANewOne() {
        String phone = "13800000004";
        register(phone, "password1");
        CacheManager.getInstance().putObject(Constant.userKey, null);

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        // Confirm with nothing typed asks for the phone and leaves no loading on screen.
        forget.findViewById(R.id.confirm).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.ensureLoadingDialog().isShowing());
        type(forget, R.id.editText, phone);
        forget.findViewById(R.id.getCode).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(forget, R.id.code, server.sentCode(phone, "2"));
        type(forget, R.id.password, "newpassword");
        forget.findViewById(R.id.confirm).performClick();
        waitUntil(forget::isFinishing);
        assertEquals(101, shadowOf(forget).getResultCode());
        assertEquals(phone, BaseApplication.getCurrentUser().getPhone());

        CacheManager.getInstance().putObject(Constant.userKey, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editText, phone);
        type(login, R.id.editPassword, "newpassword");
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
    }

    @Test
    public void unbindingThePhoneClearsTheCachedPhone() {
        String phone = "13800000005";
        register(phone, "password1");

        AccountListActivity list = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        RecyclerView recycler = findRecycler(list.getWindow().getDecorView());
        waitUntil(() -> recycler.getAdapter().getItemCount() == 3);
        layout(recycler);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        waitUntil(() -> "".equals(BaseApplication.getCurrentUser().getPhone()));
        waitUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindingAPhoneFromTheAccountListMarksItBound() {
        login("device-bind-0001");
        AccountListActivity list = Robolectric.buildActivity(AccountListActivity.class).setup().get();
        RecyclerView recycler = findRecycler(list.getWindow().getDecorView());
        waitUntil(() -> recycler.getAdapter().getItemCount() == 3);
        layout(recycler);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("type", 0));

        String phone = "13800000007";
        RegistActivity bind = Robolectric.buildActivity(RegistActivity.class, next).setup().get();
        type(bind, R.id.editText, phone);
        bind.findViewById(R.id.getVerifyCode).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.code, server.sentCode(phone, "4"));
        type(bind, R.id.password, "password1");
        bind.findViewById(R.id.regist).performClick();
        waitUntil(bind::isFinishing);
        assertEquals(phone, BaseApplication.getCurrentUser().getPhone());
        waitUntil(() -> {
            layout(recycler);
            return ((com.brasarel.mohuanshow.ui.adapter.AccountAdapter) recycler.getAdapter()).getItem(0).isHasBind();
        });
    }

    @Test
    public void logoutForgetsTheUser() {
        register("13800000006", "password1");
        ActivityController<androidx.fragment.app.FragmentActivity> host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        SettingActivity settings = new SettingActivity();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        idle();
        settings.getView().findViewById(R.id.login_out).performClick();
        idle();
        assertNull(BaseApplication.getCurrentUser());
        assertTrue(events.contains("EVENT_BUS_UPDATE_LOGIN"));
    }

    /** Registers through the register screen with the code the server sent; the user is then cached. */
    static void register(String phone, String password) {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.editText, phone);
        regist.findViewById(R.id.getVerifyCode).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(regist, R.id.code, server.sentCode(phone, "1"));
        type(regist, R.id.password, password);
        regist.findViewById(R.id.regist).performClick();
        waitUntil(regist::isFinishing);
        assertEquals(101, shadowOf(regist).getResultCode());
    }

    /** Signs in as a device through the server, as MainActivity's silent login does, and caches the user. */
    static User login(String deviceId) {
        User[] result = new User[1];
        ApiClient.getInstance(new okhttp3.OkHttpClient())
                .ssoLogin(deviceId, "", "", 0, 8, com.brasarel.mohuanshow.utils.AppHelper.md5WithSalt(deviceId))
                .subscribe(user -> result[0] = user);
        waitUntil(() -> result[0] != null);
        CacheManager.getInstance().putObject(Constant.userKey, result[0]);
        return result[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
