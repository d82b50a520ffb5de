/*
 * Home screen that asks ClassifyPresenter for the category list and turns it into ViewPager tabs
 * with a SmartTabLayout strip. The presenter is attached in initView and again in loadData, which
 * sends the request only while the fragment is added, and it is detached in onDestroyView. Results
 * come back through showClassifies, and the search button opens VideoSearchActivity.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.ClassifyPresenter;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BaseFragment;
import com.brasarel.mohuanshow.bean.Classify;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.ui.activity.VideoSearchActivity;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.ClassifyView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

import javax.inject.Inject;

public class MainFragment extends BaseFragment implements ClassifyView {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @Inject
    ClassifyPresenter presenter;

    @Override
    public void initView() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @OnClick(R.id.search)
    public void clickEvent(View view) {
        if (view.getId() == R.id.search) {
            startActivity(new Intent(context, VideoSearchActivity.class));
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this);
    }

    @Override
    public void loadData() {
        // Skipped when the fragment is not attached, since showClassifies needs its context and
        // child fragment manager.
        if (isAdded()) {
            presenter.attachView(this);
            presenter.loadClassifies();
        }
    }


    @Override
    public void showClassifies(List<Classify> classifies) {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        // The first two tabs list videos by code, the rest list types
        for (int i = 0; i < classifies.size(); i++) {
            // With four classifies, indexes 0 and 1 get a ClassifyDetailFragment that carries its
            // code under "code", while 2 and 3 get a TypeListFragment with no arguments.
            if (i <= 1) {
                Bundle args = new Bundle();
                args.putString("code", classifies.get(i).getCode());
                creator.add(classifies.get(i).getName(), ClassifyDetailFragment.class, args);
            } else {
                creator.add(classifies.get(i).getName(), TypeListFragment.class);
            }
        }
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the first tab without a cached user opens the login screen; the page
                // change itself is not blocked.
                if (position == 0 && CacheManager.getInstance().getObject(Constant.userKey, User.class) == null) {
                    BaseApplication.startLoginWithEvent((Activity) context);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is set before the tab strip is linked, so the strip can read the page titles
        // from it.
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);

    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages show no toast.
        if (message != null && !message.equals("")) {
            MessageUtils.showShortToast(message);
        }
    }

    @Override
    public void complete() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
