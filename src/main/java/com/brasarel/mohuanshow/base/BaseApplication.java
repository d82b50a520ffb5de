/*
 * Application entry point that builds process-wide state in onCreate and offers static login
 * helpers. Initialisation runs in a fixed order: config cache and ads, the preference store, the
 * shared dependency component and screen size. Then come analytics and the X5 engine, screen
 * adaptation, the permission guide settings, the phone-state service, caller-show and push setup.
 * Login state is not kept in a field; each check reads the cached user from CacheManager, so
 * initPreference must have run before any login helper is used. The static instance is set at the
 * start of onCreate and serves as the Context for the permission and caller-show providers.
 */
package com.brasarel.mohuanshow.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.AdInfo;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerAppComponent;
import com.brasarel.mohuanshow.module.AppModule;
import com.brasarel.mohuanshow.module.NetworkModule;
import com.brasarel.mohuanshow.permission.callershow.CallerShow;
import com.brasarel.mohuanshow.permission.config.prefs.PermissionPrefs;
import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;
import com.brasarel.mohuanshow.permission.settings.PermissionConfig;
import com.brasarel.mohuanshow.permission.settings.api.PermissionConfigApi;
import com.brasarel.mohuanshow.permission.utils.Permission;
import com.brasarel.mohuanshow.task.AdHelper;
import com.brasarel.mohuanshow.task.CacheDirUtils;
import com.brasarel.mohuanshow.task.ConfigCache;
import com.brasarel.mohuanshow.task.ImmersiveTask;
import com.brasarel.mohuanshow.ui.activity.LoginActivity;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.ScreenAdapter;
import com.mob.MobSDK;
import com.tencent.android.otherPush.StubAppUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Assigned at the top of onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;
    private AppComponent appComponent;
    /**
     * Overwritten by SearchPresenter.loadVideos with each video list response's no-ad flag.
     */
    public static boolean noAd = false;
    public static List<AdInfo> adInfos;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must install in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        disableHiddenApiWarning();

        ConfigCache.loadAll(this);

        AdHelper.initAds(this);

        AppHelper.init(BaseApplication.this);

        // 初始化偏好设置
        initPreference();

        // Builds the component later returned by getAppComponent, which BaseAppCompatActivity
        // injects from.
        initComponent();

        initDisplaySize();

        initUmengAndX5();

        // initPreference must run before this line, because CacheManager is read here and in
        // getCurrentUser().
        ScreenAdapter.init(this, 375.0F);

        MobSDK.init(this);

        initPermissionContext();
        PermissionPrefs.getInstance();
        PermissionConfigApi config = PermissionConfig.getInstance();
        config.setHeader(getString(R.string.app_name));
        config.setButtonText("魔幻壁纸快捷方式");
        config.setAppIcon(R.mipmap.ic_logo);
        config.setSubtitle(getString(R.string.accessibility_service_label));
        config.setDesc("权限未全部开启，可能导致无法正常展示来电秀功能");
        // Eleven permissions are added in one call, in the order listed, after the text and icon
        // settings above.
        config.addPermissions(new Permission[]{
                Permission.TOAST,
                Permission.AUTO_BOOT,
                Permission.CALL_RINGTONE,
                Permission.DIAL_NOTI,
                Permission.LOCK_SCREEN_SHOW,
                Permission.BACKGROUND_SHOW,
                Permission.BACKGROUND_PROTECT,
                Permission.SHORTCUT,
                Permission.BACKGROUND_FROZEN,
                Permission.DONT_OPTIMIZE_POWER,
                Permission.SYSTEM_DIALING});

        startPhoneListenerService();

        initCallerShow();

        StubAppUtils.attachBaseContext(this);
        // Vendor push settings are applied before the register or unregister decision below.
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        XGPushConfig.setMiPushAppId(getApplicationContext(),"YOUR_PUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(),"YOUR_PUSH_APP_KEY");
        // 魅族
        XGPushConfig.setMzPushAppId(this, "YOUR_PUSH_APP_ID");
        XGPushConfig.setMzPushAppKey(this, "YOUR_PUSH_APP_KEY");

        // Push follows the stored message preference and defaults to on when nothing is stored. It
        // registers when true and unregisters when false, on every launch.
        boolean bMessage = CacheManager.getInstance().getBoolean(Constant.messageSelectedKey, true);
        if (bMessage) {
            registerPush();
        } else {
            unregisterPush();
        }
    }


    private void startPhoneListenerService() {
        // The phone-state listener opens the call screen on ringing and off-hook.
        Intent intent = new Intent(this, com.brasarel.mohuanshow.service.PhoneListenerService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O an app must use startForegroundService to start a service from
                // the background. The service must then call startForeground within a short time,
                // or the system stops it.
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (IllegalStateException e) {
            Log.w("BaseApplication", "PhoneListenerService not started", e);
        }
    }

    public void registerPush() {
        // Both outcomes are only logged; a failure is not retried and does not change the stored
        // preference.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i("----------->", "注册成功");
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.i("----------->", "注册失败");
            }
        });
    }

    public void unregisterPush() {
        XGPushManager.unregisterPush(this);
        // Logged right after the call, without waiting for any result.
        Log.i("----------->", "反注册成功");
    }

    private void initPermissionContext() {
        // The provider reads the static instance each time it is asked, so it returns whatever
        // instance holds at call time.
        BaseUtil.setContextProvider(new BaseUtil.ContextProvider() {
            @Override
            public Context getContext() {
                return instance;
            }

            @Override
            public boolean isAvailable() {
                return false;
            }
        });
    }

    private void initCallerShow() {
        CallerShow.initialize(new CallerShow.ContextProvider() {
            @Override
            public Context getContext() {
                return instance;
            }
        });
    }


    private void initComponent() {

        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.setApiModule(new NetworkModule());
        builder.setAppModule(new AppModule(this));
        appComponent = builder.build();
    }

    private void initDisplaySize() {

        // Both sizes are in pixels and are read once at startup; nothing here refreshes them when
        // the display rotates.
        CacheDirUtils.screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();// 屏幕宽度（像素）
        CacheDirUtils.screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();// 屏幕高度（像素）

        // API 19 is the first level with immersive mode.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            ImmersiveTask.applyImmersive(this);
        }
    }

    private void initUmengAndX5() {
        // Any exception from the channel lookup or the Umeng init is swallowed, so X5
        // initialisation below still runs. The channel is also stored in Constant.channel.
        try {

            String channel = AppHelper.getChannel(this);

            // 初始化友盟
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", Constant.channel = channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Exception exception) {
        }

        // 初始化x5
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        };

        // Both callbacks are empty, so startup neither waits for nor reacts to the X5 engine
        // finishing its setup.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    protected void initPreference() {
        // The file name is the package name plus "_preference"; MODE_MULTI_PROCESS lets other
        // processes reread it.
        CacheManager.init(getApplicationContext(), getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Uses reflection on framework internals. The first block only makes a constructor accessible.
     * The second fetches the current ActivityThread and sets its mHiddenApiWarningShown flag to
     * true. Each block catches and prints its own exception, so a failure in one does not skip the
     * other or stop startup.
     */
    private void disableHiddenApiWarning() {
        try {
            Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens login when no user is cached; unlike checkLogin it returns nothing, so callers
     * continue either way.
     */
    public static void requireLogin(Activity activity) {
        if (!isLogin()) {
            startLoginWithEvent(activity);
        }
    }

    /**
     * Returns false and opens login when nobody is logged in, so callers can stop the action that
     * needed a user.
     */
    public static boolean checkLogin(Activity activity) {

        if (!isLogin()) {
            startLoginWithEvent(activity);
            return false;
        }

        return true;
    }

    /**
     * With no logged-in user getInviteCode returns an empty string, so the text carries no code.
     */
    public static String getInviteShareText() {
        return "用炫酷视频做电话来电秀，填写我的邀请码" + getInviteCode() + "，还能免费获得大量金币（金币可提现）！点我下载：https://a.app.qq.com/o/simple.jsp?pkgname=com.brasarel.mohuanshow";
    }

    public static void startLoginWithEvent(Activity activity) {
        MobclickAgent.onEvent(activity, "login-UI");
        startLogin(activity, 1);
    }


    /**
     * The login screen is opened with startActivity, so requestCode does not reach it and no
     * result comes back to the caller.
     */
    public static void startLogin(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static boolean isLogin() {
        // A user counts as logged in when a User object is stored under Constant.userKey.
        return getCurrentUser() != null;
    }

    public static User getCurrentUser() {
        return CacheManager.getInstance().getObject(Constant.userKey, User.class);
    }

    public static String getUserName() {
        // The cache is read twice, once for the check and once for the value.
        return BaseApplication.isLogin() ? BaseApplication.getCurrentUser().getUserName() : "";
    }

    public static String getInviteCode() {
        return BaseApplication.isLogin() ? BaseApplication.getCurrentUser().getInviteCode() : "";
    }
}
