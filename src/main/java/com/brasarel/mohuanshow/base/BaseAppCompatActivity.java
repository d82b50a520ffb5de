/*
 * Abstract activity base for toolbar screens that injects from the single application-wide
 * component and ties the presenter's view to the activity's lifetime. onCreate sets the layout,
 * binds views and injects. It then installs R.id.common_toolbar as the action bar when present,
 * attaches the presenter, and runs initData before initView. Analytics sessions follow onResume
 * and onPause, and the toolbar home button finishes the screen.
 */
package com.brasarel.mohuanshow.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.view.loading.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

/**
 * Activity的基类，需要继承 Toolbar，请单独设置 R.id.common_toolbar 该 Toolbar id
 */
public abstract class BaseAppCompatActivity<T extends BasePresenter> extends AppCompatActivity {

    @Inject
    public T presenter;

    protected Toolbar toolbar;

    //绑定布局
    public abstract int getLayoutId();

    //初始化视图
    public abstract void initView();

    //初始化数据
    public abstract void initData();

    //初始化标题栏
    public abstract void initToolbar();

    //注入
    protected abstract void inject(AppComponent appComponent);

    private CustomDialog loadingDialog;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // Reuses the application's component, so it depends on BaseApplication.onCreate having
        // built it.
        inject(BaseApplication.getInstance().getAppComponent());

        toolbar = (Toolbar) findViewById(R.id.common_toolbar);

        // Subclasses whose layout lacks R.id.common_toolbar get neither initToolbar nor an action
        // bar from here.
        if (toolbar != null) {
            initToolbar();
            setSupportActionBar(toolbar);
        }

        // The presenter is attached only when injection supplied one; onDestroy detaches it under
        // the same check.
        if (presenter != null) {
            presenter.attachView(this);
        }

        // Unlike BaseActivity, data is initialised before views here.
        initData();
        initView();
    }

    /**
     * 隐藏加载
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        dismissLoading();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // android.R.id.home is the action bar's home button; here it closes this activity.
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
