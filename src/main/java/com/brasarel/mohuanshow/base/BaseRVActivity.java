/*
 * Activity base for list screens that holds a PullLoadMoreRecyclerView bound from
 * R.id.recyclerview, an adapter of type T2 and paging counters. initAdapter creates the adapter by
 * reflection through a constructor taking a Context, then configures the list. A refresh resets
 * currentPage to 0, and onLoadMore does nothing in this class.
 */
package com.brasarel.mohuanshow.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brasarel.mohuanshow.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Constructor;

public abstract class BaseRVActivity<T1 extends BasePresenter, T2> extends BaseActivity<T1> implements PullLoadMoreRecyclerView.c_2 {

    @BindView(R.id.recyclerview)
    protected PullLoadMoreRecyclerView mRecyclerView;

    /**
     * Reset to 0 by onRefresh; firstPage stays 1 and is not changed in this class.
     */
    protected int currentPage = 0;

    protected int firstPage = 1;

    protected T2 adapter;

    /**
     * 初始化 RecyclerView
     */
    protected void setupRecyclerView(boolean refreshEnable, boolean loadMoreEnable, int spanCount) {

        if (mRecyclerView != null) {
            mRecyclerView.a(R.color.transparent);
            mRecyclerView.b(spanCount);
        }

        // The adapter, this activity as the c_2 listener and both enable flags are applied only
        // when an adapter exists.
        if (adapter != null) {
            mRecyclerView.setAdapter((RecyclerView.Adapter)adapter);
            mRecyclerView.a(this);
            mRecyclerView.d(refreshEnable);
            mRecyclerView.e(loadMoreEnable);
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 0;
    }

    @Override
    public void onLoadMore() {
    }

    protected void initAdapter(Class<? extends RecyclerView.Adapter> clzz, boolean refreshEnable, boolean loadMoreEnable, int spanCount) {
        // Unchecked cast: the class must produce a T2. When construction fails, adapter is null
        // and setupRecyclerView skips the adapter setup.
        adapter = (T2) newAdapterInstance(clzz);
        setupRecyclerView(refreshEnable, loadMoreEnable, spanCount);
    }

    public Object newAdapterInstance(Class<?> clz) {

        Object object = null;

        try {
            // The adapter class needs a constructor taking exactly one Context; setAccessible
            // allows a non-public one.
            Constructor<?> cons = clz.getDeclaredConstructor(Context.class);
            cons.setAccessible(true);
            // context is set in BaseActivity.onCreate, so this must run after that. Any exception
            // leaves the result null.
            object = cons.newInstance(context);
        }
        catch (Exception e) {
        }

        return object;
    }
}
