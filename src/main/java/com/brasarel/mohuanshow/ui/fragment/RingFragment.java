/*
 * Shows the ring categories as tabs. The presenter loads the type list, and showTypes builds one
 * RingDetailFragment page per type, passing the type's code in the "code" argument, then connects
 * the pager to the tab strip. The search button opens RingSearchActivity. When this fragment
 * becomes hidden it posts EVENT_PAUSE_PLAY on EventBus, which RingDetailFragment pages use to stop
 * previews.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.TypePresenter;
import com.brasarel.mohuanshow.base.BaseFragment;
import com.brasarel.mohuanshow.bean.Type;
import com.brasarel.mohuanshow.ui.activity.RingSearchActivity;
import com.brasarel.mohuanshow.view.TypeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class RingFragment extends BaseFragment implements TypeView {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @Inject
    TypePresenter presenter;

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ring;
    }

    @Override
    public void initView() {

        // The presenter is attached only if injection has already supplied it.
        if (presenter != null)
            presenter.attachView(this);

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Only the search id is handled; clicks from any other id do nothing.
     */
    @OnClick({R.id.search})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(context, RingSearchActivity.class));
                break;

        }
    }

    /**
     * Attaches again before loadTypes, so the types result is delivered to this fragment even if
     * initView skipped the attach.
     */
    @Override
    public void loadData() {
        presenter.attachView(this);
        presenter.loadTypes();
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.detachView();
    }

    /**
     * The posted string has to match the one RingDetailFragment.pausePlay compares against.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            //不可见
            EventBus.getDefault().post("EVENT_PAUSE_PLAY");
        }
    }

    /**
     * Tab order follows the list order, and an empty list gives a pager with no pages. Pages are
     * created through the child fragment manager, so they belong to this fragment's lifecycle.
     */
    @Override
    public void showTypes(List<Type> types) {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        for (int i = 0; i < types.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("code", types.get(i).getCode());
            creator.add(types.get(i).getName(), RingDetailFragment.class, bundle);
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void complete() {

    }
}
