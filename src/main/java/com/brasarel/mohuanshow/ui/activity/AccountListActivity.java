/*
 * Shows the signed-in user's linked login methods (phone, WeChat, QQ) in a refreshable list and
 * lets the user bind or unbind each one. Tapping an unbound item starts phone registration or a
 * ShareSDK authorization, while tapping a bound one asks for confirmation first. Authorization
 * results come back through platform listeners and are forwarded as messages to a Handler. The
 * Handler turns them into presenter calls, whose replies arrive in showCommon or showCommonAt and
 * refresh the list on success. The bindMode flag is shared between the tap handlers and the
 * Handler, so it must be set before startAuth to route the result to bind or unbind.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.ProfilePresenter;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BaseRVActivity;
import com.brasarel.mohuanshow.bean.Common;
import com.brasarel.mohuanshow.bean.LoginDate;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.task.CommonDialog;
import com.brasarel.mohuanshow.ui.adapter.AccountAdapter;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.CommonView;
import com.mob.MobSDK;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountListActivity extends BaseRVActivity<ProfilePresenter, AccountAdapter> implements CommonView, AccountAdapter.OnItemClickListener {
    /**
     * True when the next authorization result should bind the platform, false when it confirms an
     * unbind; the Handler resets it to true after handling an unbind success.
     */
    private boolean bindMode = true;

    /**
     * Refreshes the list when an AccountListActivity instance is posted on the EventBus; the
     * payload itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhoneSuccess(AccountListActivity accountListActivity) {
        onRefresh();
    }

    /**
     * Ends the recycler view's pull-to-refresh indicator once the presenter finishes a load.
     */
    @Override
    public void complete() {
        mRecyclerView.refreshComplete();
    }

    /**
     * Receives the codes the ShareSDK listener in startAuth sends (202 cancel, 303 error, 404
     * success), so the UI work runs on the thread that created this handler, the activity's
     * thread, whichever thread the listener fires on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 202:
                    dismissLoading();
                    // The same failure shows different text depending on whether a bind or an
                    // unbind started the authorization.
                    if (bindMode) {
                        MessageUtils.showLongToast(getString(R.string.auth_cancel2));
                    } else {
                        MessageUtils.showLongToast(getString(R.string.unbind_cancle));
                    }
                    break;
                case 303:
                    dismissLoading();
                    if (bindMode) {
                        MessageUtils.showLongToast(getString(R.string.auth_error2));
                    } else {
                        MessageUtils.showLongToast(getString(R.string.unbind_fail_des));
                    }
                    break;
                // Loading is not dismissed on this path; it stays until showCommon or showCommonAt
                // receives the presenter's reply, or until an exception reaches the catch below.
                case 404:
                    // 处理成功得到的用户数据
                    MessageUtils.showLongToast(getString(R.string.auth_complete));
                    try {
                        Object[] objs = (Object[]) msg.obj;
                        String platName = (String) objs[0];
                        // These defaults are used for any platform other than WeChat or QQ; for
                        // example, a QQ result sends 3 to either presenter call and a WeChat
                        // result sends 2.
                        int gender = 1;
                        int comment = 2;
                        Platform plat = ShareSDK.getPlatform(platName);
                        if (platName.equals(Wechat.NAME)) {
                            gender = 2;
                            comment = 2;
                        } else if (platName.equals(QQ.NAME)) {
                            gender = 3;
                            comment = 3;
                        }

                        // The account key is the platform's stored user id joined to the platform
                        // name with an underscore; with no platform or no platform database,
                        // nothing is sent.
                        if (null != plat && null != plat.getDb()) {
                            if (bindMode) {
                                presenter.postComment(plat.getDb().getUserId() + "_" + platName, comment);
                            } else {
                                // Resetting before the call means later results default to bind
                                // mode again.
                                bindMode = true;
                                presenter.postSignedComment(plat.getDb().getUserId() + "_" + platName, gender);
                            }
                        }
                    } catch (Exception e) {
                        dismissLoading();
                        MessageUtils.showLongToast(getString(R.string.auth_error2));
                    }
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so the EventBus subscribers fire only
        // between those two calls.
        EventBus.getDefault().register(this);
        presenter.attachView(this);
        initAdapter(AccountAdapter.class, true, false, 1);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Loads the list once at start; pull-to-refresh and successful bind or unbind replies
        // reach the same presenter call.
        onRefresh();
    }

    @Override
    public void initView() {
        // Initialises the Mob SDK that the ShareSDK platform lookups in startAuth rely on.
        MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
    }

    @Override
    public void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.account_manager));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        // Only the "refresh_userinfo" string triggers a reload, delayed by 500 ms on a new Handler
        // on the main thread; other strings are ignored.
        if ("refresh_userinfo".equals(message)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadUserInfo();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.loadUserInfo();
    }

    /**
     * Shows loading, attaches a listener that forwards only events whose action code is 8 to the
     * handler, then calls showUser to run the authorization.
     */
    private void startAuth(String name) {
        showLoading();
        Platform plat = ShareSDK.getPlatform(name);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (i == 8) {
                    handler.sendEmptyMessage(303);
                }
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                if (i == 8) {
                    Message msg = new Message();
                    msg.what = 404;
                    // Packs the platform name and the returned data map; the handler reads only
                    // the name at index 0.
                    msg.obj = new Object[]{platform.getName(), map};
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (i == 8) {
                    handler.sendEmptyMessage(202);
                }

            }
        });
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this);
    }

    @Override
    public void showMessage(String tips) {
        // Null or empty tips show nothing.
        if (null != tips && !tips.equals("")) {
            MessageUtils.showShortToast(tips);
        }
    }

    @Override
    public void showLoginDate(LoginDate loginDate) {
        // A null result or an empty list leaves the current items in place instead of clearing
        // them.
        if (null != loginDate && loginDate.getLoginList().size() > 0) {
            adapter.setItems(loginDate.getLoginList());
        }
    }

    @Override
    public void showCommon(Common common) {
        dismissLoading();
        if (!TextUtils.isEmpty(common.getMessage())) {
            MessageUtils.showLongToast(common.getMessage());
        }
        // Only a success value of 1 triggers a reload; the message, if any, is shown either way.
        if (common.getSuccess() == 1) {
            onRefresh();
        }
    }

    @Override
    public void showCommonAt(Common common, int postTag) {
        dismissLoading();
        if (!TextUtils.isEmpty(common.getMessage())) {
            MessageUtils.showLongToast(common.getMessage());
        }
        if (common.getSuccess() == 1) {
            onRefresh();
            // On any success the cached hasInitCloudComputer flag is reset to false; with postTag
            // 1 the current user's phone is also blanked and the user object is saved again under
            // Constant.userKey.
            CacheManager.getInstance().putBoolean("hasInitCloudComputer", false);
            User user = BaseApplication.getCurrentUser();
            if (postTag == 1) {
                user.setPhone("");
                CacheManager.getInstance().putObject(Constant.userKey, user);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Unbound items start a bind for their code (Phone opens registration with 4), and bound
        // items open a confirmation dialog where only Confirm starts the unbind; codes other than
        // Phone, Wechat or QQ do nothing.
        LoginDate.LoginListBean loginItem = adapter.getItem(position);
        if (!loginItem.isHasBind()) {
            bindMode = true;
            if ("Phone".equals(loginItem.getCode())) {
                AppHelper.startRegistActivity(context, 4);
            } else if ("Wechat".equals(loginItem.getCode())) {
                startAuth(Wechat.NAME);
            } else if ("QQ".equals(loginItem.getCode())) {
                startAuth(QQ.NAME);
            }
        } else {
            new CommonDialog(this).setTip(getString(R.string.Alarm)).setContent("您确定要解绑" + loginItem.getName() + "?")
                    .setPositiveButton(getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Phone unbind posts the current phone directly with 1, while WeChat
                            // and QQ must authorize again first, so bindMode is cleared before
                            // startAuth and the Handler sends the unbind request.
                            if ("Phone".equals(loginItem.getCode())) {
                                presenter.postSignedComment(BaseApplication.getCurrentUser().getPhone(), 1);
                            } else if ("Wechat".equals(loginItem.getCode())) {
                                bindMode = false;
                                startAuth(Wechat.NAME);
                            } else if ("QQ".equals(loginItem.getCode())) {
                                bindMode = false;
                                startAuth(QQ.NAME);
                            }
                        }
                    }).setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).show();
        }
    }
}
