/*
 * Profile page that shows the cached user's avatar, name and coin counts, or a login prompt when
 * no user is cached. Taps on its rows lead to login, web pages, other tabs of the host activity or
 * other screens. onResume reloads the user each time the page returns and asks CoinsPresenter for
 * fresh coins, whose answer arrives in showCoins. Several actions must first pass
 * BaseApplication.checkLogin, and initListeners shows whether a cached video is currently set.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.CoinsPresenter;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BaseFragment;
import com.brasarel.mohuanshow.bean.Coins;
import com.brasarel.mohuanshow.bean.Type;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.task.AdHelper;
import com.brasarel.mohuanshow.task.FontedTextView;
import com.brasarel.mohuanshow.ui.activity.AccountListActivity;
import com.brasarel.mohuanshow.ui.activity.ClassifyDetailActivity;
import com.brasarel.mohuanshow.ui.activity.LocalVideoFragment;
import com.brasarel.mohuanshow.ui.activity.SettingActivity;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.view.CoinsView;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment implements CoinsView {
    @Inject
    CoinsPresenter presenter;
    @BindView(R.id.header)
    ImageView mHeader;
    @BindView(R.id.more_login)
    ImageView mMoreLogin;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.lay_login)
    LinearLayout mLay_login;
    @BindView(R.id.todayCoins)
    TextView mTodayCoins;
    @BindView(R.id.currentCoins)
    TextView mCurrentCoins;
    @BindView(R.id.currentMoney)
    TextView mCurrentMoney;
    @BindView(R.id.rl_coins)
    LinearLayout rl_coins;

    @BindView(R.id.title1)
    TextView mTitle1;
    @BindView(R.id.title2)
    TextView mTitle2;
    @BindView(R.id.state_seting)
    ImageView mState_seting;
    @BindView(R.id.tv_topic)
    FontedTextView mTv_topic;
    /**
     * Refreshed in onResume; the feedback link reads the user name from it.
     */
    private User currentUser;

    @Override
    public void initView() {
    }

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this);
    }

    /**
     * Only taps on the views whose ids are listed here reach this method; the switch then picks
     * the action by id.
     */
    @OnClick({2131298256, 2131298263, 2131298258, 2131299579, 2131298478, 2131298265, 2131298242, 2131297083,
            2131299777, 2131299232, 2131298479, 2131298249, 2131298255, 2131298254, 2131298250})
    public void clickEvent(View view) {
        // Stays null in every case that returns early or only opens a link; only account and
        // collection set it, and only after the login check passes.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.currentCoins:
            case R.id.todayCoins:
                if (BaseApplication.checkLogin((Activity) context)) {
                    AppHelper.openLink(context, Constant.goldDetailUrl, true);
                }
                return;
            case R.id.lay_account:
                // The analytics event is sent before the login check, so it counts taps even when
                // a login is demanded.
                MobclickAgent.onEvent(context, "Binding_account");
                if (BaseApplication.checkLogin((Activity) context)) {
                    intent = new Intent(context, AccountListActivity.class);
                }
                break;
            case R.id.lay_login:
                BaseApplication.startLoginWithEvent((Activity) context);
                return;
            case R.id.lay_collection:
                if (BaseApplication.checkLogin(getActivity())) {
                    intent = new Intent(context, ClassifyDetailActivity.class);
                    // Passes the code "Collect", the same code ClassifyDetailFragment uses for the
                    // favorites list.
                    Type type = new Type();
                    type.setName("\u6211\u7684\u6536\u85cf");
                    type.setCode("Collect");
                    intent.putExtra("type", type);
                }
                break;
            case R.id.lay_myvedio:
                // Switches the host activity to tab 1 instead of starting a new screen.
                showTab(1);
                return;
            case R.id.lay_tixian:
                if (BaseApplication.checkLogin((Activity) context)) {
                    AppHelper.openLink(context, Constant.withdrawUrl, true);
                }
                return;
            case R.id.lay_invite_code:
                if (BaseApplication.checkLogin(getActivity())) {
                    AppHelper.openLink(context, Constant.inviteCodeUrl, true);
                }
                break;
            case R.id.lay_invite_friends:
                if (BaseApplication.checkLogin(getActivity())) {
                    AppHelper.openLink(context, Constant.inviteFriendUrl, true);
                }
                break;
            case R.id.lay_setting:
                MobclickAgent.onEvent(this.context, "System-Settings");
                showTab(3);
                return;
            case R.id.lnk_faq:
                AppHelper.openLink(context, Constant.helpUrl, true);
                return;
            case R.id.lnk_feedback:
                // A signed-out user sends an empty UserName; FingerPrint is the salted hash of
                // that same name.
                String name = (currentUser != null && currentUser.getUserName() != null ? currentUser.getUserName() : "");
                AppHelper.openLink(context, Constant.feedBackListUrl + "?UserName=" + name + "&FingerPrint=" + AppHelper.md5WithSalt(name), true);
                break;
            case R.id.rl:
                AdHelper.loadAndShowRewardVideo((Activity) context, "YOUR_REWARD_AD_CODE_ID", "rule_watchAD");
                return;
            case R.id.state_seting:
                // The page change is left to whatever subscribes to this event.
                EventBus.getDefault().post("EVENT_BUS_CHANGE_PAGE");
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * LocalVideoFragment and SettingActivity are tabs of MainActivity, which hosts this page too.
     */
    private void showTab(int tab) {
        // The host activity must contain both views with these ids; selectTab is told not to
        // notify its listener, so the pager is moved to the same index explicitly.
        BottomNavigationBar bar = getActivity().findViewById(R.id.indicator);
        ViewPager pager = getActivity().findViewById(R.id.viewPager);
        bar.selectTab(tab, false);
        pager.setCurrentItem(tab);
    }

    @Override
    public void initListeners() {
        VedioInfo currentPlay = CacheManager.getInstance().getObject(Constant.currentVideoKey, VedioInfo.class);
        // A cached video counts as set only when it has a non-empty local path; otherwise the
        // second title is hidden and the state icon is deselected.
        if (currentPlay == null || currentPlay.getLocalPath() == null || currentPlay.getLocalPath().equals("")) {
            mTitle1.setText("\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u6765\u7535\u79c0");
            mTitle2.setVisibility(View.GONE);
            mState_seting.setSelected(false);
        } else {
            mTitle1.setText("\u5f53\u524d\u6765\u7535\u79c0");
            mTitle2.setVisibility(View.VISIBLE);
            mTitle2.setText(currentPlay.getName());
            mState_seting.setSelected(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void loadData() {
        // Only attaches the view; the coin request itself is sent from onResume.
        presenter.attachView(this);
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void complete() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so logins and logouts made on other screens show up on return.
        currentUser = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        if (currentUser != null) {
            if (currentUser.getHeadIMG() != null && !currentUser.getHeadIMG().equals("")) {
                // Skipping the memory cache makes each resume load the avatar from disk or network
                // again.
                Glide.with(context).load(currentUser.getHeadIMG()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(mHeader);
            }
            mName.setText(currentUser.getNickName());
            mTip.setVisibility(View.GONE);
            mMoreLogin.setVisibility(View.GONE);
            // Turns off the login row for a signed-in user.
            mLay_login.setClickable(false);
            // Shows allCoins until showCoins replaces it with the presenter's todayCoins.
            mTodayCoins.setText("+" + currentUser.getAllCoins());
            mCurrentCoins.setText("" + currentUser.getCurrentCoins());
            // Signed with the salted hash of the user name.
            presenter.loadCoins(currentUser.getUserName(), AppHelper.md5WithSalt(currentUser.getUserName()));
        } else {
            mHeader.setImageResource(R.mipmap.ic_default_head);
            mName.setText(getString(R.string.login_regist));
            mTip.setVisibility(View.VISIBLE);
            mTip.setText(getString(R.string.welcome_login));
            mMoreLogin.setVisibility(View.VISIBLE);
            mLay_login.setClickable(true);
            // Resets every counter to zero so values from a previous user do not remain.
            mCurrentMoney.setText("0");
            mTodayCoins.setText("+0");
            mCurrentCoins.setText("0");
        }
    }


    @Override
    public void showCoins(Coins coins) {
        if (coins != null) {
            // Each view is checked for null in case the answer arrives after the views were
            // unbound.
            if (mTodayCoins != null) {
                mTodayCoins.setText("+" + coins.getTodayCoins());
            }
            if (mCurrentCoins != null) {
                mCurrentCoins.setText("" + coins.getCurrentCoins());
            }
            if (mCurrentMoney != null) {
                mCurrentMoney.setText("" + coins.getCurrentMoney());
            }
        }
    }
}
