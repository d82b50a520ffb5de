/*
 * Base fragment that inflates a subclass layout, binds its views with ButterKnife and holds back
 * the subclass's fetchData until the view exists and the fragment is visible. Visibility arrives
 * through setUserVisibleHint from a pager or through onHiddenChanged from show and hide calls.
 * Both write the shared visibleToUser flag, which lazyLoad checks together with viewCreated.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseVideoFragment extends Fragment {
    Unbinder unbinder;
    /**
     * Set after lazyLoad has fetched; setUserVisibleHint and onActivityCreated check it so they do
     * not start a second fetch.
     */
    protected boolean dataLoaded;
    public boolean visibleToUser;
    private boolean viewCreated;
    private View rootView;
    protected Context context;

    public BaseVideoFragment() {
        getClass().getSimpleName();
    }

    // Loads data only once the view exists and the fragment is visible.
    protected void lazyLoad() {
        if (viewCreated && visibleToUser) {
            fetchData();
            dataLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A pager can report visibility before onCreateView runs, when lazyLoad still sees
        // viewCreated false and does nothing; this retry loads once the view exists.
        if (getUserVisibleHint() && !dataLoaded)
            lazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        initView();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only records visibility; no load is started from here.
        visibleToUser = !hidden;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && !dataLoaded) {
            lazyLoad();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void fetchData();


}
