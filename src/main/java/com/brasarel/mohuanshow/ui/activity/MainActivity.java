/*
 * Hosts the main screen: a pager of five fragments that cannot be swiped and is driven by a
 * four-tab bottom bar, plus a one-time guide overlay, an exit dialog on back, and an update check.
 * initView must run before initData, because it builds the fragment list and pager adapter that
 * initData installs. String events on EventBus switch pages. The presenter reports a version for
 * the update dialog, and a user from the automatic device-id login. A static reference to the live
 * instance is set in initView and cleared in onDestroy.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.UpdatePresenter;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BaseFragment;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.Version;
import com.brasarel.mohuanshow.task.AdHelper;
import com.brasarel.mohuanshow.task.CommonDialog;
import com.brasarel.mohuanshow.task.ExitDialog;
import com.brasarel.mohuanshow.task.NativeAdManager;
import com.brasarel.mohuanshow.ui.fragment.MainFragment;
import com.brasarel.mohuanshow.ui.fragment.MineFragment;
import com.brasarel.mohuanshow.ui.fragment.RingFragment;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.DeviceInfo;
import com.brasarel.mohuanshow.utils.EventLogger;
import com.brasarel.mohuanshow.utils.FileSizeFormatter;
import com.brasarel.mohuanshow.view.UserVersionView;
import com.brasarel.mohuanshow.view.dialog.VersionUpdateDialog;
import com.brasarel.mohuanshow.view.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<UpdatePresenter> implements UserVersionView {

    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.indicator)
    BottomNavigationBar mIndicator;

    /**
     * Pager pages in order: positions 0 to 3 match the bottom tabs, and position 4 has no tab.
     */
    private List<BaseFragment> fragments;
    private FragmentStatePagerAdapter pagerAdapter;

    @BindView(R.id.lay_guide)
    RelativeLayout mLay_guide;

    /**
     * Last accepted tab; used to put the bar back when the login-gated tab is refused.
     */
    private int currentTab = 0;

    /**
     * Last instance to run initView; onDestroy clears it only while it still points to that
     * instance.
     */
    private static MainActivity instance;

    static {
        System.currentTimeMillis();
    }

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initTitleBar() {

    }

    private void loadAd(){
        // Preloads an express ad under the same id string that showExitDialog later asks the cache
        // for.
        NativeAdManager.getInstance(this).loadExpressAd(false, "945015355");
    }

    /**
     * Receives every String posted on the default EventBus, including the refresh events this
     * class posts itself. Only the two page-change events act; the rest are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(String eventBus){
        if (eventBus.equals("EVENT_BUS_CHANGE_PAGE")){
            // Moves both the pager and the bar back to the first tab.
            mViewPager.setCurrentItem(0);
            mIndicator.selectTab(0);
        } else if (eventBus.equals("EVENT_BUS_TO_TASKCENTER")){
            // The coins page (MineFragment) follows the four tabs.
            mViewPager.setCurrentItem(4);
        }
    }

    @Override
    public void initData() {
        // pagerAdapter is created in initView, so this relies on initView having run first;
        // otherwise setAdapter gets null.
        presenter.attachView(this);
        mViewPager.setAdapter(pagerAdapter);
        // Swiping is off, so pages change only through the bar or the EventBus events.
        mViewPager.setNoScroll(true);
        // The four tabs map one-to-one onto pager positions 0 to 3; the first selection comes from
        // currentTab, which is 0 at this point.
        mIndicator.setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setBarBackgroundColor(R.color.navigation_back)
                .setInActiveColor(R.color.navigation_normal)
                .setActiveColor(R.color.navigation_select)
                .addItem(new BottomNavigationItem(R.mipmap.ic_qu_wall_select, getString(R.string.qu_wall)).setInactiveIconResource(R.mipmap.ic_qu_wall_normal))
                .addItem(new BottomNavigationItem(R.mipmap.ic_qu_local_select, getString(R.string.qu_call)).setInactiveIconResource(R.mipmap.ic_qu_local_normal))
                .addItem(new BottomNavigationItem(R.mipmap.ic_ring_select, getString(R.string.ring)).setInactiveIconResource(R.mipmap.ic_ring_normal))
                .addItem(new BottomNavigationItem(R.mipmap.ic_set_select, getString(R.string.mine)).setInactiveIconResource(R.mipmap.ic_set_normal))
                .setFirstSelectedPosition(currentTab).initialise();
        mIndicator.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int i) {
                // Tab 1 needs a logged-in user. Without one, login is requested and the bar is
                // reset to currentTab, which stays unchanged, so the pager never shows that page.
                // For example, from tab 2 without login, tapping tab 1 leaves both the bar and the
                // pager on tab 2.
                if (i == 1 && !BaseApplication.isLogin()) {
                    BaseApplication.requireLogin(MainActivity.this);
                    mIndicator.selectTab(currentTab);
                } else {
                    currentTab = i;
                    if (i == 3) {
                        // Only tab 3 records an analytics event.
                        MobclickAgent.onEvent(MainActivity.this, "Personal-Center");
                    }
                    mViewPager.setCurrentItem(i);
                }
            }

            @Override
            public void onTabUnselected(int i) {

            }

            @Override
            public void onTabReselected(int i) {

            }
        });
        // The guide overlay shows until its button has been clicked once, as recorded by the
        // CacheManager flag. While visible and clickable, the overlay takes the taps meant for the
        // views beneath it.
        if (CacheManager.getInstance().getBoolean(Constant.mainGuideClickedKey, false)){
            mLay_guide.setVisibility(View.GONE);
            mLay_guide.setClickable(false);
        } else {
            mLay_guide.setVisibility(View.VISIBLE);
            mLay_guide.setClickable(true);
        }
    }

    @OnClick({R.id.click_here})
    public void clickEvent(View v){
        // Hides the overlay, saves the flag so initData hides it next time, and posts an event for
        // other subscribers.
        if (v.getId() == R.id.click_here){
            mLay_guide.setVisibility(View.GONE);
            mLay_guide.setClickable(false);
            CacheManager.getInstance().putBoolean(Constant.mainGuideClickedKey, true);
            EventBus.getDefault().post("EVENT_BUS_GUID_CLICK");
        }
    }

    @Override
    public void initView() {
        // Starts the update check; the result comes back through showVersion.
        presenter.checkUpdate();
        ViewGroup rootView = (ViewGroup)this.getWindow().getDecorView();

        // The order fixes the pager positions; index 4 is the page reached only by
        // EVENT_BUS_TO_TASKCENTER.
        fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new LocalVideoFragment());
        fragments.add(new RingFragment());
        fragments.add(new SettingActivity());
        fragments.add(new MineFragment());

        instance = this;

        loadAd();
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // Without a login, tries an automatic login with the device id. Ids of 10 characters or
        // fewer are skipped, and the length check also keeps both substrings in range. The display
        // name keeps the first and last four characters: an 11-character id ABCDEFGHIJK becomes
        // ABCD**HIJK.
        if (!BaseApplication.isLogin()){
            String phone = DeviceInfo.getDeviceId(this);
            if (phone != null && phone.length() > 10){
                String userName = phone.substring(0, 4) + "**" + phone.substring(phone.length() - 4);
                // The signature is a salted MD5 of the id; the result returns through showUser.
                presenter.loginWithPhone(phone, userName, "", 0,
                        8, AppHelper.md5WithSalt(phone));
            }
        }
        AdHelper adHelper = new AdHelper();
        adHelper.showInteractionAd("945015355", "taskFragment11", this);
        AdHelper.emptyAdStub(this, "");
    }

    public void showExitDialog(){
        // With a cached ad, the exit dialog shows it beside the exit and stay buttons; without
        // one, a plain confirm dialog is used. Only the confirm buttons finish the activity.
        TTNativeExpressAd ad = NativeAdManager.getInstance(this).takeCachedAd("945015355", 3);
        if (ad != null) {
            ExitDialog dialog = new ExitDialog(this);
            dialog.setConfirmListener("确认退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog2, int i) {
                    finish();
                }
            });
            dialog.setDialogListener("继续玩", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // Staying offers a reward dialog, then closes the exit dialog.
                    AdHelper.showRewardDialog(MainActivity.this, "温馨提示",
                            "观看视频，继续畅玩魔幻视频壁纸！", "观看视频", "");
                    dialog.cancel();
                }
            });
            dialog.showAd(ad);
            dialog.show();
        } else {
            CommonDialog commonDialog = new CommonDialog(MainActivity.this);
            commonDialog.setTip("提示").setContent("确定要退出吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setNegativeButton("继续玩", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly; super is not called, so only the dialog's
        // confirm button finishes it.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EventLogger.logEvent("APP_Start_Success");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        presenter.detachView();
        // Unregisters so events are no longer delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void showUpdateDialog(Version version){
        String versionName = version.getVersionCode();
        String apkUrl = version.getUrl();
        String info = version.getVersionMemo();
        // Any compareVersion result other than 1 opens the dialog.
        int result = FileSizeFormatter.compareVersion(versionName);

        if (result != 1) {
            VersionUpdateDialog dialog = new VersionUpdateDialog(this, FileSizeFormatter.formatMemo(info));
            dialog.setActionListener(new VersionUpdateDialog.UpdateActionListener() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                    // Declining a mandatory update closes the activity; declining an optional one
                    // only dismisses the dialog.
                    if (version.isMustUpdate()){
                        finish();
                    }
                }

                @Override
                public void onConfirm() {
                    // The download starts before the dialog is dismissed, and the activity stays
                    // open.
                    AppHelper.downloadApk(apkUrl);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this);
    }

    @Override
    public void complete() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showVersion(Version version) {
        showUpdateDialog(version);
    }

    @Override
    public void showUser(User user) {
        // A null user is ignored. Otherwise the user is cached and the same two refresh events as
        // after a manual login are posted, but this screen stays open.
        if (user != null){
            CacheManager.getInstance().putObject(Constant.userKey, user);
            EventBus.getDefault().post("refresh_taskinfo");
            EventBus.getDefault().post("EVENT_BUS_UPDATE_LOGIN");
        }
    }
}
