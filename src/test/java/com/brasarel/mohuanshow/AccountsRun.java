package com.brasarel.mohuanshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.bean.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Run (not a test): accounts from the app's start, by a person's taps. The device user:
 * silent device login, the Mine screen, the account list (bind phone, WeChat and QQ, unbind),
 * logout. The phone user: register, logout, QQ/WeChat login, login with phone and password,
 * forgotten password.
 */
public class AccountsRun extends UserRun {

    /** Jobs 1, 5, 7, 8: device login, then the account list from the Mine screen, then logout. */
    @Test
    public void deviceUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device: a phone whose IMEI the app may read (install() grants READ_PHONE_STATE).
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        // The server's detail ad leads to the task centre (see TasksRun.serverData).
        TasksRun.serverData(null, "taskcenter");
        EventBus.getDefault().register(this);
        List<Activity> open = walk(install());
        Activity main = open.get(open.size() - 1);
        waitFor(BaseApplication::isLogin, "the silent device login");
        User user = BaseApplication.getCurrentUser();
        System.out.println("   device login: user " + (user == null ? null : user.getUserName() + " "
                + user.getNickName()) + ", events " + events);

        Activity list = TasksRun.openMine(this, main) ? open(clickNext(main, visibleRoot(main), "lay_account")) : null;
        if (list == null) {
            System.out.println("STOPPED: no account list");
            return;
        }
        waitFor(() -> rows(list) == 3, "the account rows");
        show(list);
        // Bind a phone: the phone row opens the code screen of type 4.
        String phone = "13900000011";
        Activity bind = open(clickNext(list, list.getWindow().getDecorView(), "recyclerview"));
        if (bind != null) {
            View root = bind.getWindow().getDecorView();
            type(root, "editText", phone);
            click(root, "getVerifyCode");
            waitFor(() -> server.sentCode(phone, "4") != null, "the code");
            toast();
            type(root, "code", server.sentCode(phone, "4"));
            type(root, "password", "password1");
            click(root, "regist");
            waitFor(bind::isFinishing, "the phone binding");
            toast();
            System.out.println("   cached phone now: " + BaseApplication.getCurrentUser().getPhone());
        }
        waitFor(() -> isBound(list, 0), "the phone row marked bound");
        show(list);
        // WeChat and QQ: the platform apps are not installed, so the stand-in answers onError.
        for (int row = 1; row <= 2; row++) {
            ShadowToast.reset();
            tapRow(list, row);
            toast();
            show(list);
        }
        // Unbind the phone: the bound row asks first.
        tapRow(list, 0);
        android.app.Dialog confirm = shownDialog();
        View dialog = confirm == null ? null : confirm.getWindow().getDecorView();
        if (dialog != null) {
            printDialog(dialog);
            ShadowToast.reset();
            click(dialog, "sure");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null, "the server's answer");
            toast();
            System.out.println("   cached phone now: \"" + BaseApplication.getCurrentUser().getPhone() + "\"");
        } else {
            System.out.println("BROKEN: no unbind confirmation");
        }
        waitFor(() -> !isBound(list, 0), "the phone row marked unbound");
        show(list);
        list.finish();
        settle();

        logout(main);
        close(open);
    }

    /** Jobs 2, 3, 4, 6, 8: register, logout, QQ/WeChat login, phone login, forgotten password. */
    @Test
    public void phoneUser() throws Exception {
        EventBus.getDefault().register(this);
        List<Activity> open = walk(install());
        Activity main = open.get(open.size() - 1);
        System.out.println("   no device id: logged in " + BaseApplication.isLogin());
        String phone = "13900000022";
        // The local videos tab needs a login: its login screen has the register link.
        selectTab(main, 1);
        if (!signUp(main, phone, "password1")) {
            System.out.println("BROKEN: registration");
        }
        System.out.println("   user " + BaseApplication.getCurrentUser().getNickName() + " phone "
                + BaseApplication.getCurrentUser().getPhone() + ", events " + events);
        logout(main);

        // The login screen again: QQ, WeChat, then phone and password.
        selectTab(main, 1);
        Activity login = open(next(main));
        View root = login.getWindow().getDecorView();
        for (String platform : new String[]{"login_qq", "login_weichat"}) {
            ShadowToast.reset();
            click(root, platform);
            settle();
            toast();
            System.out.println("   login screen still open: " + !login.isFinishing() + ", logged in: "
                    + BaseApplication.isLogin());
        }
        type(root, "editText", phone);
        type(root, "editPassword", "passwor");
        System.out.println("   7 characters: login button on " + root.findViewById(R.id.login).isClickable());
        type(root, "editPassword", "password2");
        System.out.println("   9 characters: login button on " + root.findViewById(R.id.login).isClickable());
        ShadowToast.reset();
        click(root, "login");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null, "the server's answer");
        toast();
        show(login);
        type(root, "editPassword", "password1");
        click(root, "login");
        waitFor(login::isFinishing, "the login");
        System.out.println("   logged in: " + BaseApplication.isLogin() + " as " + BaseApplication.getCurrentUser().getPhone());
        logout(main);

        // Forgotten password, from the login screen.
        selectTab(main, 1);
        login = open(next(main));
        click(login.getWindow().getDecorView(), "forget");
        settle();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity forget = open(request);
        root = forget.getWindow().getDecorView();
        type(root, "editText", phone);
        click(root, "getCode");
        waitFor(() -> server.sentCode(phone, "2") != null, "the code");
        toast();
        type(root, "code", server.sentCode(phone, "2"));
        type(root, "password", "newpassword");
        show(forget);
        click(root, "confirm");
        waitFor(forget::isFinishing, "the new password");
        toast();
        shadowOf(login).receiveResult(request, shadowOf(forget).getResultCode(), null);
        settle();
        System.out.println("   result " + shadowOf(forget).getResultCode() + ", login screen closed: "
                + login.isFinishing() + ", logged in: " + BaseApplication.isLogin());
        logout(main);
        // The new password logs in.
        selectTab(main, 1);
        login = open(next(main));
        root = login.getWindow().getDecorView();
        type(root, "editText", phone);
        type(root, "editPassword", "newpassword");
        click(root, "login");
        waitFor(login::isFinishing, "the login with the new password");
        System.out.println("   logged in with the new password: " + BaseApplication.isLogin());
        selectTab(main, 1);
        close(open);
    }

    /** The settings tab's logout row. */
    private void logout(Activity main) throws Exception {
        events.clear();
        selectTab(main, 3);
        if (!click(visibleRoot(main), "login_out")) {
            System.out.println("BROKEN: no logout row");
        }
        settle();
        System.out.println("   after logout: logged in " + BaseApplication.isLogin() + ", events " + events);
    }

    /** Taps a view and returns the screen that the tap started (new task or for a result). */
    Intent clickNext(Activity activity, View root, String idName) {
        click(root, idName);
        settle();
        return next(activity);
    }

    private static androidx.recyclerview.widget.RecyclerView list(Activity activity) {
        return AccountsTest.findRecycler(activity.getWindow().getDecorView());
    }

    private static int rows(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static boolean isBound(Activity activity, int row) {
        return ((com.brasarel.mohuanshow.ui.adapter.AccountAdapter) list(activity).getAdapter())
                .getItem(row).isHasBind();
    }

    private void tapRow(Activity activity, int row) {
        androidx.recyclerview.widget.RecyclerView recycler = list(activity);
        System.out.println("-- tap row " + row);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        settle();
    }

    static void toast() {
        System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
    }

    static void printDialog(View dialog) {
        System.out.println("== Dialog");
        printAll(dialog);
    }

    private static void printAll(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                printAll(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
