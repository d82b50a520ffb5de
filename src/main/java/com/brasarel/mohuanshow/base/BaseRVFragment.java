/*
 * Base fragment for a paged list screen: Dagger injects the presenter, ButterKnife binds the
 * PullLoadMoreRecyclerView, and setAdapter builds the adapter reflectively and hands it to that
 * list. The presenter is attached in initView and detached in onDestroyView, and load-more events
 * come back through onLoadMore to initData, which subclasses override. page and pageSize are only
 * held here for subclasses; nothing in this class changes them.
 */
package com.brasarel.mohuanshow.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brasarel.mohuanshow.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Constructor;

import javax.inject.Inject;

public abstract class BaseRVFragment<T1 extends BasePresenter, T2> extends BaseFragment
        implements PullLoadMoreRecyclerView.c_2 {

    @Inject
    protected T1 presenter;
    @BindView(R.id.recyclerview)
    protected PullLoadMoreRecyclerView mRecyclerView;
    protected T2 adapter;
    protected int page = 0;
    protected int pageSize = 12;

    /**
     * Loads the next page; the list calls it through onLoadMore.
     */
    public void initData() {
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * Styling needs only the bound list, but the adapter, this fragment and the two flags are
     * handed to the list only when an adapter exists, so a failed instantiate leaves the list
     * without an adapter.
     */
    protected void setupRecyclerView(boolean pullRefreshEnabled, boolean loadingMoreEnabled, int dividerThickness) {
        if (mRecyclerView != null) {
            mRecyclerView.a(R.color.transparent);
            mRecyclerView.b(dividerThickness);
        }
        if (adapter != null) {
            mRecyclerView.setAdapter((RecyclerView.Adapter) adapter);
            mRecyclerView.a(this);
            mRecyclerView.d(pullRefreshEnabled);
            mRecyclerView.e(loadingMoreEnabled);
        }
    }


    @Override
    public void initView() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.f(true);
        }
    }


    /**
     * adapterClass must declare a constructor taking a Context; otherwise adapter becomes null and
     * setupRecyclerView skips the adapter wiring.
     */
    protected void setAdapter(Class<? extends RecyclerView.Adapter> adapterClass, boolean pullRefreshEnabled, boolean loadingMoreEnabled, int dividerThickness) {
        adapter = (T2) instantiate(adapterClass);
        setupRecyclerView(pullRefreshEnabled, loadingMoreEnabled, dividerThickness);
    }

    /**
     * Calls cls's (Context) constructor with the inherited context, even if that constructor is
     * not public; any failure, such as a missing constructor or one that throws, yields null
     * instead of an exception.
     */
    public Object instantiate(Class<?> cls) {
        Object obj = null;
        try {
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(Context.class);
            declaredConstructor.setAccessible(true);
            obj = declaredConstructor.newInstance(context);
            return obj;
        } catch (Exception e) {
            return obj;
        }
    }
}
