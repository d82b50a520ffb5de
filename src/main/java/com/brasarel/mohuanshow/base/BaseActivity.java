/*
 * Abstract activity base that runs a fixed setup order in onCreate. It inflates the subclass
 * layout, binds views, builds a fresh dependency graph and lets the subclass inject itself. It
 * then initialises the title bar if the layout has one, then views, then data. It also owns one
 * lazily created loading dialog that subclasses show, hide or dismiss, and it releases the view
 * bindings and that dialog in onDestroy. The presenter is only injected here; nothing in this
 * class attaches or detaches it.
 */
package com.brasarel.mohuanshow.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerAppComponent;
import com.brasarel.mohuanshow.module.AppModule;
import com.brasarel.mohuanshow.module.NetworkModule;
import com.brasarel.mohuanshow.view.TitleBar;
import com.brasarel.mohuanshow.view.loading.CustomDialog;

import javax.inject.Inject;

/**
 * Activity的基类
 */

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Set through the subclass's inject implementation in onCreate, which runs before initView and
     * initData.
     */
    @Inject
    public T presenter;
    protected Context context;
    private Unbinder unbinder;
    protected TitleBar titleBar;

    //绑定布局
    public abstract int getLayoutId();

    //初始化视图
    public abstract void initView();

    //初始化数据
    public abstract void initData();

    //初始化标题栏
    public abstract void initTitleBar();

    //注入
    protected abstract void inject(AppComponent appComponent);

    /**
     * Created on first use by ensureLoadingDialog and reset to null by dismissLoading, so a later
     * showLoading builds a new dialog.
     */
    private CustomDialog loadingDialog;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, because ButterKnife looks up views in the content
        // view.
        setContentView(getLayoutId());

        context = this;
        unbinder = ButterKnife.bind(this);

        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.setApiModule(new NetworkModule());
        builder.setAppModule(new AppModule(this));

        // A new component is built for each activity instance rather than taken from the
        // application. Injection runs before the title bar and the init hooks, so they can use the
        // presenter.
        inject(builder.build());
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // initTitleBar is called only when the layout contains R.id.titleBar.
        if (titleBar != null) {
            initTitleBar();
        }

        initView();
        initData();
    }

    public void showLoading() {
        ensureLoadingDialog().show();
    }

    /**
     * hide keeps the dialog instance for reuse; dismissLoading releases it.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void hideKeyboard() {
        android.view.View focus = getCurrentFocus();
        // The soft keyboard can only be closed through a focused view's window token, so nothing
        // happens when no view has focus.
        if (focus != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public CustomDialog ensureLoadingDialog() {

        if (loadingDialog == null) {
            loadingDialog = CustomDialog.create(this);
            // Cancelable, so the user can close it with back.
            loadingDialog.setCancelable(true);
        }

        return loadingDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is always set in onCreate, so it is unbound unconditionally here.
        // dismissLoading then closes any dialog still showing so it does not outlive the activity.
        unbinder.unbind();
        dismissLoading();
    }
}
