/*
 * Abstract fragment base that inflates the subclass layout, then binds views and injects a freshly
 * built component once the view exists, then loads data. Loading is guarded by three flags:
 * viewCreated, visibleToUser and dataLoaded. setUserVisibleHint and onActivityCreated call
 * lazyLoad only while dataLoaded is false, and lazyLoad itself needs both a created view and
 * visibility. onViewCreated loads data directly and sets dataLoaded, after which no visibility
 * change or onActivityCreated triggers another load. The host activity reference lives from
 * onAttach to onDetach.
 */
package com.brasarel.mohuanshow.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerAppComponent;
import com.brasarel.mohuanshow.module.AppModule;
import com.brasarel.mohuanshow.module.NetworkModule;

public abstract class BaseFragment extends Fragment {

    /**
     * Follows the latest visibility hint: true while the page is visible to the user, false
     * otherwise.
     */
    public boolean visibleToUser = false;// 界面对用户是否可见
    /**
     * Set true in onViewCreated and never reset in this class.
     */
    private boolean viewCreated = false;// view是否已经初始化
    /**
     * Set whenever loadData runs and never cleared in this class.
     */
    protected boolean dataLoaded = false;// 数据是否已经被加载过
    protected Context context;
    /**
     * Set in onAttach, refreshed in onCreateView and cleared in onDetach.
     */
    protected FragmentActivity hostActivity;
    protected View rootView;
    private Unbinder unbinder;

    /**
     * 获取FragmentActivity
     */
    public FragmentActivity getHostActivity() {
        return super.getActivity();
    }

    /**
     * 获取显示的标题
     */
    public abstract String getPageTitle();

    /**
     * 绑定布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 加载要显示的数据
     */
    public abstract void loadData();

    /**
     * 设置监听器
     */
    public abstract void initListeners();

    /**
     * 注入
     */
    protected abstract void inject(AppComponent appComponent);

    /**
     * fragment被设置为显示或者隐藏状态的时候
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Once dataLoaded is set this does nothing, and before the view exists lazyLoad returns
        // early.
        if (isVisibleToUser && !dataLoaded) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {//如果fragment是对用户可见，并且没有被加载过数据
            if (!dataLoaded) {//加载数据
                lazyLoad();
            }
        }
    }

    protected void lazyLoad() {
        // Data is lazily loaded only after onViewCreated and while the page is visible. dataLoaded
        // is set whenever loadData actually runs.
        if (!viewCreated || !visibleToUser) {
            return;
        }
        loadData();
        dataLoaded = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        hostActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPageTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        hostActivity = getHostActivity();
        // context is the host activity, taken here so onViewCreated can pass it to AppModule.
        context = this.hostActivity;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onViewCreated, which follows onCreateView returning a view, so unbind
        // relies on that pairing.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        hostActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.setApiModule(new NetworkModule());
        // A new component is built every time the view is created, using the context saved in
        // onCreateView.
        builder.setAppModule(new AppModule(context));

        inject(builder.build());

        // Set before loadData; a lazyLoad arriving before this point returns without loading.
        viewCreated = true;

        initView();
        // Called here regardless of visibility; marking dataLoaded keeps lazyLoad from repeating it.
        loadData();
        dataLoaded = true;
        // Listeners are attached last, after views and the initial data are in place.
        initListeners();
    }
}
