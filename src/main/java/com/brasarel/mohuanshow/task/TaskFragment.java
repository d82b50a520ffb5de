/*
 * Fragment that shows a web page in a ProgressWebView at a configured address with user parameters
 * appended. It inflates its view once and reuses it across recreations, detaching it from any
 * earlier parent. It registers with EventBus and reloads the page half a second after a
 * "refresh_taskinfo" string event. Unregistration is in onDestroy, so the subscription lasts as
 * long as the fragment instance rather than its view.
 */
package com.brasarel.mohuanshow.task;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BaseFragment;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.Constant;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragment {

    @BindView(R.id.webView)
    public ProgressWebView webView;

    /**
     * Kept across view recreations so the loaded page and its state survive.
     */
    private View cachedView;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void inject(AppComponent appComponent) {

    }

    @Override
    public void initView() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(null == cachedView) {
            cachedView = inflater.inflate(R.layout.webbrowser, container, false);
            initViews();
        }else{
            // A view can have only one parent, and adding it to the new container while still
            // attached would throw.
            if(cachedView.getParent() != null){
                ((ViewGroup)cachedView.getParent()).removeView(cachedView);
            }
        }
        // onCreateView runs on every view recreation; the check keeps a second register call from
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Rebinding sets webView from the cached view; it must precede loadTaskPage, which skips
        // loading while webView is null.
        ButterKnife.bind(this, cachedView);
        loadTaskPage();
        requireLogin();
        checkUserLogin(false);
        return cachedView;
    }

    private void requireLogin() {
        if (!BaseApplication.isLogin()) {
        }
    }


    public void checkUserLogin(boolean isReload) {
        if (!BaseApplication.isLogin()) {
        }
    }

    private void initViews() {

    }

    public void loadTaskPage() {
        // Records an analytics event on every load.
        MobclickAgent.onEvent(context, "Money_Hall");
        String moneyhallurl = AppHelper.appendUserParams(Constant.moneyHallUrl);
        if (webView != null) {
            webView.loadUrl(moneyhallurl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String string) {
        if ("refresh_taskinfo".equals(string)) {
            // The subscriber runs on the main thread, so this Handler posts the reload there after
            // 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTaskPage();
                }
            }, 500);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
