/*
 * Shows a list of Type items loaded by TypeListPresenter and opens ClassifyDetailActivity for the
 * tapped item. initListeners sets up the adapter, registers this fragment as its click listener
 * and starts a first refresh. onRefresh resets page to 1 and asks the presenter to load. The
 * presenter then calls back showTypeList with the items and complete to tell the recycler view the
 * refresh has finished.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.content.Intent;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.TypeListPresenter;
import com.brasarel.mohuanshow.base.BaseRVFragment;
import com.brasarel.mohuanshow.bean.Type;
import com.brasarel.mohuanshow.ui.activity.ClassifyDetailActivity;
import com.brasarel.mohuanshow.ui.adapter.TypeListAdapter;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.TypeListView;

import java.io.Serializable;
import java.util.List;

public class TypeListFragment extends BaseRVFragment<TypeListPresenter, TypeListAdapter> implements TypeListView,
        TypeListAdapter.OnTypeClickListener {

    @Override
    protected void inject(AppComponent appComponent) {
        // Builds the activity component on top of the app component and lets it fill this
        // fragment's injected fields.
        DaggerActivityComponent.builder().setComponent(appComponent)
                .build().inject(this);
    }

    @Override
    public void showTypeList(List<Type> gifs) {
        // Clears before adding, so each load replaces the list instead of appending to it.
        adapter.clearTypes();
        adapter.addTypes(gifs);
    }

    @Override
    public void complete() {
        mRecyclerView.refreshComplete();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_type_list;
    }

    @Override
    public void initListeners() {
        mRecyclerView.a(false);
        setAdapter(TypeListAdapter.class, true, true, 2);
        adapter.setOnTypeClickListener(this);
        // Triggers the first load as soon as listeners are in place, with no user action.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // page is set after super.onRefresh, so a refresh always starts again from the first page.
        page = 1;

        presenter.loadTypes();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showMessage(String msg) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (msg != null && !msg.equals("")) {
            MessageUtils.showShortToast(msg);
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onTypeClick(int position) {
        // Does nothing while the adapter holds no items.
        if (adapter.getTypes() != null && adapter.getTypes().size() > 0) {
            Intent intent = new Intent(getActivity(),ClassifyDetailActivity.class);
            // The chosen Type is passed as a Serializable extra under the key "type", which the
            // detail activity must read with the same key.
            intent.putExtra("type",(Serializable) adapter.getTypes().get(position));
            startActivity(intent);
        }
    }
}
