/*
 * Wraps an X5WebView inside the container from layout_web_progress and shows page load progress in
 * a bar. loadUrl runs initWebview, which configures the settings, exposes this object to page
 * scripts as "android", loads the URL and installs the client callbacks. Links on the loaded
 * page's host that contain the money_hall path stay in the view, and every other link goes to
 * AppHelper.openLink. Page titles go both to EventBus and to the optional TitleCallback. Hosts use
 * canBack to decide whether a back press should close the screen.
 */
package com.brasarel.mohuanshow.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.view.X5WebView;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

public class ProgressWebView extends LinearLayout {
    /**
     * Set and read only through setUrl and getUrl. The link filter compares against the URL passed
     * to loadUrl, not this field.
     */
    private String url;
    /**
     * Filled by ButterKnife in initView, so it is null until initView has run.
     */
    @BindView(R.id.web_view)
    LinearLayout webView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private Context mContext;
    /**
     * Created in code rather than in the layout, and added to the bound container.
     */
    X5WebView mWebView;
    /**
     * Optional; when set, it receives every title the page reports.
     */
    TitleCallback returnTitle;

    public interface TitleCallback {
        void onTitleReceived(String title);
    }

    private AdSdkInitializer adVideoManager;

    /**
     * Creates a new initializer with an empty callback each time initWebview runs.
     */
    private void createAd() {
        adVideoManager = new AdSdkInitializer(mContext, "YOUR_AD_CODE_ID", new AdSdkInitializer.InitCallback() {
        });
    }

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every instance is inflated and bound in the
     * same way.
     */
    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view before binding, so that ButterKnife can find
        // web_view and progress_bar inside it.
        View.inflate(context, R.layout.layout_web_progress, this);
        ButterKnife.bind(this);

        // Must come after bind, because webView is null until then.
        mWebView = new X5WebView(context);
        webView.addView(mWebView);
    }

    /**
     * Each loadUrl call repeats the whole setup, including the ad initializer, the JS bridge and
     * the clients.
     */
    private void initWebview(String url) {

        createAd();
        // Page scripts can call the @JavascriptInterface methods of this object, here GoTask,
        // through the name android.
        mWebView.addJavascriptInterface(this, "android");

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true); //设置是否支持JavaScript，是否可以执行JS脚本程序

        settings.setAllowFileAccess(true); //设置是否可以访问本地文件
        settings.setSupportZoom(true);   //设置是否支持放大缩小
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setBuiltInZoomControls(false);//设置是否可以使用缩放工具
        settings.setDefaultFontSize(16);   //设置默认字号

        mWebView.loadUrl(url);


        mWebView.setWebViewClient(new WebViewClient() {

            /**
             * 在WEB控件加载资源时调用
             * 注意：加载某些网络资源时可能会重复的调用，但是每次加载资源url不一样。
             * 但是，如果您在来回的进行跳转到同一个地址的话，依然會重复調用。
             * @param view
             * @param url
             */
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The bar is shown on page start and hidden on finish, so it is visible only while
                // a page loads.
                mProgressBar.setVisibility(GONE);//加载完网页进度条消失
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                mProgressBar.setVisibility(VISIBLE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(s).getHost()) && s.contains("/Tasks/money_hall.aspx")) {
                    webView.loadUrl(s);
                    return true;
                }
                AppHelper.openLink(mContext, s, true);
                return true;

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            // Replaces the page's alert with a native dialog. Every path (OK, cancel, back)
            // resolves jsResult, so the page script resumes after any choice.
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                try {
                    new AlertDialog.Builder(ProgressWebView.this.getContext())
                            .setTitle("提示信息")
                            .setMessage(s1)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jsResult.confirm();// 处理结果为确定状态同时唤醒WebCore线程
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jsResult.cancel(); // 处理结果为取消状态同时唤醒WebCore线程
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    jsResult.cancel();
                                }
                            }).create().show();
                } catch (Exception e) {

                }
                return true;
            }

            // Confirm: OK resolves the page's confirm() as true, and cancel or back resolves it as
            // false.
            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, final JsResult jsResult) {
                try {
                    new AlertDialog.Builder(ProgressWebView.this.getContext())
                            .setTitle("请选择")
                            .setMessage(s1)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            jsResult.confirm();
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            jsResult.cancel();
                                        }
                                    })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    jsResult.cancel();
                                }
                            }).create().show();
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
            }


            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Receives the progress as 0 to 100, which the bar shows directly.
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Example: a page titled Home posts the string "webTitle:Home" to the default bus.
                EventBus.getDefault().post("webTitle" + ":" + title);
                if (returnTitle != null) {
                    returnTitle.onTitleReceived(title);
                }

            }
        });

        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is handled. It steps back in the page history when it
                // can and consumes the key; otherwise it returns false so the host handles back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack(); // goBack()表示返回WebView的前一个页面
                            return true;
                        }
                    }
                }
                return false;
            }
        });


    }

    @JavascriptInterface
    public void GoTask(String pkg) {
        // Called from page script as android.GoTask(pkg). mContext must be an Activity for this
        // cast.
        AppHelper.handleAction((Activity) mContext, pkg);
    }


    /**
     * The result is inverted: false means the view went back one page, and true means there is no
     * history, so the host may close.
     */
    public boolean canBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        } else {
            return true;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // Only stores the value; it does not load anything.
        this.url = url;
    }

    public void loadUrl(String url) {
        // Every call rebuilds the configuration before loading.
        initWebview(url);
    }

    public void setTitleCallBack(TitleCallback titleCallBack) {
        this.returnTitle = titleCallBack;
    }
}
