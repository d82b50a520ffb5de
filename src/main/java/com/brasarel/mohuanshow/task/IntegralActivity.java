/*
 * Hosts the page given by the intent's url extra in an X5 web view and exposes a JavaScript bridge
 * named android to it. The page and chrome clients set pageLoaded and loadFailed, and
 * refreshLoadState turns pageLoaded into the spinner, the failure panel and a short
 * network-unavailable banner. pageUrl follows each main-frame page start, and every bridge method
 * returns without acting unless that URL starts with the app server's base URL. Link clicks stay
 * in this view or open elsewhere depending on the singleWindow extra, and event-bus strings
 * trigger reloads.
 */
package com.brasarel.mohuanshow.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralActivity extends BaseActivity<TaskPresenter> implements TaskView {
    private X5WebView webView;
    private WebSettings webSettings;
    @BindView(R.id.ll_webcontent)
    LinearLayout ll_webcontent;
    @BindView(R.id.notify_view)
    View notify_view;
    @BindView(R.id.ll_fail_laoding)
    LinearLayout ll_fail_loading;
    @BindView(R.id.ll_Share)
    View ll_Share;
    @BindView(R.id.notify_view_text)
    TextView notify_view_text;
    /**
     * Set only from a non-empty url extra; otherwise it stays null and initWebView takes the error
     * branch.
     */
    private String url;
    /**
     * Set by page finish, by progress above 30 and by retryLoad; cleared on load errors and on
     * not-found page titles.
     */
    private boolean pageLoaded;
    private boolean singleWindow;
    /**
     * Set on a load error and cleared on the next page start; while set, progress updates cannot
     * mark the page loaded.
     */
    private boolean loadFailed;
    /** The page in the main frame; the bridge answers only pages of the app's own server. */
    private volatile String pageUrl;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // Defaults to false, in which case http(s) link clicks go to openLink instead of
            // loading in this view.
            singleWindow = intent.getBooleanExtra("singleWindow", false);
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
            }
        }
    }

    private void showNetworkError() {
        // Waits 200 ms, shows the banner, then hides it 1700 ms later. The null checks cover views
        // that are no longer bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notify_view_text != null && notify_view != null) {
                    notify_view_text.setText("网络不可用");
                    notify_view.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (notify_view != null) notify_view.setVisibility(View.GONE);
                        }
                    }, 1700);
                }
            }
        }, 200);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // Registers this activity so message receives posted strings.
        EventBus.getDefault().register(IntegralActivity.this);

        webView = new X5WebView(this);
        webView.setBackgroundColor(0xffffffff); // 设置背景色
        // Starts at 30 percent zoom.
        webView.setInitialScale(30);

        webView.requestFocus(View.FOCUS_DOWN);
        webView.requestFocusFromTouch();
        // Each touch requests focus for the web view again; returning false leaves the touch for
        // the web view to handle.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.requestFocus();
                return false;
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_webcontent.addView(webView, params);
        //添加各项配置
        configureSettings(webView);
        //加载URL
        if (TextUtils.isEmpty(url)) {
            //不能访问
            this.refreshLoadState();
            // With no URL pageLoaded is still false, so refreshLoadState above shows the failure
            // panel and the banner.
            this.showNetworkError();
        } else {
            // Set before loading so bridge calls during the first load are checked against this
            // URL; the page client replaces it on each page start.
            pageUrl = url;
            webView.loadUrl(url);
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ChromeClient());
            webView.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Every download the page starts goes to the APK downloader, whatever its MIME
                    // type.
                    AppHelper.downloadApk(url);
                }

            });
            webView.requestFocus();
            // The spinner stays until refreshLoadState sees pageLoaded true.
            this.showLoading();
        }
    }

    private void bindRetryClick() {
        ll_fail_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    /**
     * True only when the current main-frame URL starts with ApiClient.baseUrl; a null URL gives
     * false. Every bridge method checks this first.
     */
    private boolean isAppPage() {
        String page = pageUrl;
        return page != null && page.startsWith(ApiClient.baseUrl);
    }

    @JavascriptInterface
    public void Browser(final String url) {
        if (!isAppPage()) return;
        // Bridge methods run on a background thread, so work on the web view is posted to its UI
        // thread; the null check covers a view destroyed in the meantime.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) webView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void CheckInstall(final String packageName) {
        if (!isAppPage()) return;
        // The install check runs on the bridge thread and only the callback is posted; the page
        // gets CheckInstall_Return(1) when the package is installed, otherwise
        // CheckInstall_Return(0).
        final boolean installed = AppHelper.isPackageInstalled(context, packageName);
        webView.post(new Runnable() {
            @Override
            public void run() {
                String param = "javascript:CheckInstall_Return(" + (installed ? "1" : "0") + ")";
                webView.loadUrl(param);
            }
        });
    }

    @JavascriptInterface
    public void GoTask(String url) {
        if (!isAppPage()) return;
        // GoTask, InstallAPP and OpenAPP call their helpers directly from the bridge thread
        // without posting.
        AppHelper.handleAction(this, url);
    }

    @JavascriptInterface
    public void InstallAPP(final String url) {
        if (!isAppPage()) return;
        showMessage(context.getString(R.string.comm_apk_downloading));
        AppHelper.downloadApk(url);
    }

    @JavascriptInterface
    public void OpenAPP(String packageName) {
        if (!isAppPage()) return;
        AppHelper.launchPackage((Context) this, packageName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bonus;
    }

    @Override
    public void initView() {
        // The intent is read first because initWebView chooses between loading and the error state
        // from url.
        readIntent();
        initWebView();
        bindRetryClick();
    }

    @Override
    public void initTitleBar() {
    }

    /**
     * pageLoaded true hides the spinner and the failure panel, ignoring hideLoading failures;
     * false shows the banner and the failure panel.
     */
    public void refreshLoadState() {
        if (pageLoaded) {
            try {
                hideLoading();
            } catch (Exception e) {

            }
            if (ll_fail_loading != null) {
                ll_fail_loading.setVisibility(View.GONE);
            }
        } else {
            showNetworkError();
            if (ll_fail_loading != null) ll_fail_loading.setVisibility(View.VISIBLE);
        }
    }

    public void retryLoad() {
        // Reloads only when the network is available, otherwise it only shows the banner.
        // pageLoaded is set right after the reload is requested, and the page callbacks clear it
        // again if the load fails.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (webView != null) {
                webView.reload();
                pageLoaded = true;
            }
        } else {
            showNetworkError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String event) {
        // refresh_taskinfo logs an event and loads the turntable page with user parameters, but
        // only when the starting URL contains the turntable URL. refresh_webview reloads the
        // current page, and event_setCanWithdraw calls setCanWithDraw() in the page. Other strings
        // are ignored.
        if ("refresh_taskinfo".equals(event)) {
            if (url != null && url.contains(Constant.turntableUrl)) {
                MobclickAgent.onEvent(this, "Game_turntable");
                webView.loadUrl(AppHelper.appendUserParams(Constant.turntableUrl));
            }
        } else if ("refresh_webview".equals(event)) {
            webView.reload();
        } else if ("event_setCanWithdraw".equals(event)) {
            webView.loadUrl("javascript:setCanWithDraw();");
        }
    }

    private class PageClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finished page counts as loaded unless its title is one of the not-found titles,
            // the Chinese one matched exactly and the English one ignoring case.
            pageLoaded = true;
            String currentTitle = view.getTitle();
            if ("找不到网页".equals(currentTitle) || "Webpage not available".equalsIgnoreCase(currentTitle)) {
                pageLoaded = false;
            }
            refreshLoadState();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Tracks the page now starting, which is the URL the bridge checks, and clears
            // loadFailed so progress can mark this page loaded.
            pageUrl = s;
            loadFailed = false;
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            if (IntegralActivity.this.webView != null) {
                // The share view is shown only for pages whose lowercased URL contains
                // /tasks/invite_friend.
                ll_Share.setVisibility(s.toLowerCase().contains("/tasks/invite_friend") ? View.VISIBLE : View.GONE);
                IntegralActivity.this.webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Errors mark the load failed so later progress cannot override it, then show the
            // failure panel and banner.
            pageLoaded = false;
            loadFailed = true;
            hideLoading();
            refreshLoadState();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each non-http(s) URL is parsed as an intent URI and started as a browsable intent
            // with its component and selector cleared. Parse or launch failures are dropped, and
            // such URLs are never loaded in the view.
            if (url != null && !url.toLowerCase().startsWith("http:") && !url.toLowerCase().startsWith("https:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            // http(s) links load in this view when singleWindow is true and otherwise go to
            // openLink; returning true stops the web view from loading them itself.
            if (singleWindow) {
                view.loadUrl(url);
            } else {
                AppHelper.openLink(IntegralActivity.this, url, true);
            }
            return true;
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView arg0, String arg1, String arg2, final JsResult arg3) {
            // Alerts and confirms both become a snackbar whose confirm and cancel actions answer
            // the page's JsResult; returning true tells the web view the dialog is handled.
            try {
                MessageHelper.showSnackbar(IntegralActivity.this, arg2, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (arg3 != null) arg3.confirm();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (arg3 != null) arg3.cancel();
                    }
                });
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView arg0, String arg1, String arg2, final JsResult arg3) {
            MessageHelper.showSnackbar(IntegralActivity.this, arg2, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arg3 != null) arg3.confirm();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arg3 != null) arg3.cancel();
                }
            });
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress above 30 of 100 already counts as loaded unless an error was seen, so the
            // spinner hides before the page finishes; for example progress 31 after a clean start
            // calls refreshLoadState with pageLoaded true.
            if (newProgress > 30 && !loadFailed) {
                pageLoaded = true;
                refreshLoadState();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page title replaces the title bar text only when it is non-null and non-empty.
            if (titleBar != null) {
                if (title != null && !title.equals("")) titleBar.setTitle(title);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back walks the web view history first; only with no history left does the activity
        // finish.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Posts refresh_taskinfo so subscribers can update task info once this page closes.
            EventBus.getDefault().post("refresh_taskinfo");

            if (webView != null) {
                // The web view is detached from its parent before destroy, then the references are
                // dropped; any exception in this cleanup is ignored.
                if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
            webView = null;
            ll_webcontent = null;
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void initData() {
        // Connects the presenter to this activity as its view.
        presenter.attachView(this);
    }

    private void configureSettings(X5WebView webView) {
        //设置WebView属性，能够执行Javascript脚本
        webSettings = webView.getSettings();
        // Exposes this activity to page scripts as window.android, so the @JavascriptInterface
        // methods become callable from pages; each one checks isAppPage before acting.
        this.webView.addJavascriptInterface(this, "android");
        //支持缓存
        if (NetworkUtils.isNetworkAvailable(this))
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        // Together with the earlier check, the cache mode ends up as LOAD_CACHE_ONLY offline and
        // LOAD_NO_CACHE online, because the second online check below overrides LOAD_DEFAULT.
        webSettings.setDatabaseEnabled(true);
        // getDir with mode 0 (MODE_PRIVATE) creates or returns an app-private directory, and its
        // path becomes the app cache location.
        String cacheDirPath = getApplicationContext().getDir("cache", 0).getPath();
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setUseWideViewPort(true); // 此句支持页面自动缩放
        // 设置缓存路径
        webSettings.setAppCachePath(cacheDirPath);
        // The size limit set below is 1024 * 1024 * 80 = 83,886,080 bytes.
        webSettings.setAppCacheEnabled(true);//开启或者禁用在WebView中的应用程序缓存
        //设置缓存大小, 此处使用80MB
        webSettings.setAppCacheMaxSize(1024 * 1024 * 80);
        String databaseDirPath = webView.getContext().getDir("database", 0).getPath();
        webSettings.setDatabasePath(databaseDirPath);

        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception ex) {
        }
        //支持放大缩小的按钮显示
        webSettings.setBuiltInZoomControls(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Pinch zoom stays active while the on-screen zoom buttons are hidden;
            // setDisplayZoomControls exists from API 11.
            webSettings.setDisplayZoomControls(false); // 不显示webview缩放按钮
        }
        //支持插件调用
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //设置页面加载模式
        if (NetworkUtils.isNetworkAvailable(this))
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置对DomStorage的支持
        webSettings.setDomStorageEnabled(true);
        // 在Lollipop以上的版本以兼容模式处理http与https的混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, such as images,
            // instead of blocking all mixed content.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected void inject(AppComponent appComponent) {
        // Builds the activity component from the app component and injects this activity's fields.
        DaggerActivityComponent.builder()
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        // Messages, including the APK download notice, appear as toasts.
        MessageHelper.showToast(this, message);
    }
}
