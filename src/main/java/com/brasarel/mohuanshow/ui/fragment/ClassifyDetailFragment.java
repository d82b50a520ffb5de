/*
 * Pages a list of videos for one category code, taken from the "code" argument, through
 * VideoPresenter, which answers through showVideo, complete and onVideoEmpty. The code "Collect"
 * marks the signed-in user's favorites, so that list is requested only when a cached user exists.
 * A tap on an item opens VideoDetailActivity with the whole list, and the opened or favorited item
 * is kept in selectedVideo so later collection results can update its flag. String events from
 * EventBus reload the list or change that flag, so the fragment registers in initListeners and
 * unregisters in onDestroy.
 */
package com.brasarel.mohuanshow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.VideoPresenter;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BaseRVFragment;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.ui.activity.VideoDetailActivity;
import com.brasarel.mohuanshow.ui.adapter.VideoItemAdapter;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.VideoView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyDetailFragment extends BaseRVFragment<VideoPresenter, VideoItemAdapter> implements VideoView, VideoItemAdapter.OnVideoActionListener {
    @BindView(R.id.empty_view)
    RelativeLayout mLayout_empty_view;
    private String typeCode = "New";
    /**
     * Item last opened or favorited; collection results and events write their flag into it.
     */
    private VedioInfo selectedVideo;
    /**
     * 1 when the pending request adds a favorite, 0 when it removes one; read back in
     * onVideoEmpty.
     */
    private int collectFlag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void initData() {
        User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        // Without a user there are no favorites to load, so the list only gets its empty state.
        if (typeCode.equals("Collect") && user == null) {
            complete();
        } else {
            String name = (user == null ? "" : user.getUserName());
            // The last argument signs the request: for an anonymous user on "New", page 0 and a
            // pageSize of 20, the salted hash is taken over "New020".
            presenter.loadVideo(name, typeCode, "", page, pageSize, AppHelper.md5WithSalt(name + typeCode + page + pageSize));
        }

    }

    @Override
    public void complete() {
        mRecyclerView.refreshComplete();
        // Shows the empty layout when the adapter holds no videos, including when its list is
        // null.
        if (adapter.getVideos() == null || adapter.getVideos().size() == 0) {
            mLayout_empty_view.setVisibility(View.VISIBLE);
        } else {
            mLayout_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        typeCode = getArguments().getString("code");
        setAdapter(VideoItemAdapter.class, true, true, 3);
        adapter.setOnVideoActionListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pauses image loading while the list moves and resumes it when scrolling stops;
                // the check skips this once the host activity is destroyed.
                if (!getActivity().isDestroyed()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(context).resumeRequests();
                    } else {
                        Glide.with(context).pauseRequests();
                    }
                }
            }
        });

        User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        // Because && binds before ||, this refreshes for any non-null code other than "Collect",
        // and for any code at all when a user is cached.
        if (typeCode != null && !typeCode.equals("Collect") || user != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        if (typeCode != null && !typeCode.equals("Collect") || user != null) {
            // showVideo advances page after each response that has videos, so a refresh restarts
            // from 0.
            page = 0;
            String name = (user == null ? "" : user.getUserName());
            presenter.loadVideo(name, typeCode, "", page, pageSize, AppHelper.md5WithSalt(name + typeCode + page + pageSize));
        } else {
            complete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(String event) {
        // Collection results mark the selected video and a login change reloads the list; a guide
        // click opens the first video, but only on the "New" tab.
        if (event.equals("EVENT_BUS_COLLECTION_SUCCESS")) {
            updateCollection("1");
        } else if (event.equals("EVENT_BUS_DIS_COLLECTION_SUCCESS")) {
            updateCollection("0");
        } else if (event.equals("EVENT_BUS_UPDATE_LOGIN")) {
            onRefresh();
        } else if (event.equals("EVENT_BUS_GUID_CLICK")) {
            if (typeCode.equals("New") && adapter.getVideos() != null && adapter.getVideos().size() > 0) {
                openVideoDetail(0);
            }
        }
    }


    private void updateCollection(String isCollection) {
        // In the favorites list a change alters which videos belong, so the list is reloaded
        // instead of one item being edited.
        if (!typeCode.equals("Collect")) {
            if (adapter != null && selectedVideo != null) {
                selectedVideo.setIsCollection(isCollection);
                adapter.notifyDataSetChanged();
            }
        } else {
            onRefresh();
        }
    }

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder().setComponent(appComponent).build().inject(this);
    }

    @Override
    public void showVideo(VideoData data, boolean isLoadMore) {
        if (data != null && data.getVideoList() != null && data.getVideoList().size() > 0) {
            if (data.getDetailFloatAdList() != null && data.getDetailFloatAdList().size() > 0) {
                // Float ads, when the response has any, are stored app-wide in
                // BaseApplication.adInfos.
                BaseApplication.adInfos = data.getDetailFloatAdList();
            }
            if (isLoadMore) {
                adapter.clearVideos();
            }
            adapter.addVideos(data.getVideoList());
            // Counts the pages received, so the next request asks for the following page.
            page++;
        } else {
            if (isLoadMore) {
                adapter.clearVideos();
            }
        }
    }

    private void openVideoDetail(int position) {
        if (adapter.getVideos() != null && adapter.getVideos().size() > 0) {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            // The full list goes with the position so the detail screen can move between videos;
            // the position must be a valid index into that list.
            intent.putExtra("VideoList", (Serializable) adapter.getVideos());
            intent.putExtra("Position", position);
            selectedVideo = adapter.getVideos().get(position);
            startActivity(intent);
        }
    }

    @Override
    public void showMessage(String message) {
        if (message != null && !message.equals("")) {
            MessageUtils.showShortToast(message);
        }
    }

    @Override
    public void onVideoEmpty() {
        if (adapter != null) {
            // Writes the requested flag into the selected video and then posts the matching event;
            // this fragment is registered too, so in the favorites list that event also triggers a
            // reload.
            selectedVideo.setIsCollection("" + collectFlag);
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(collectFlag == 1 ? "EVENT_BUS_COLLECTION_SUCCESS" : "EVENT_BUS_DIS_COLLECTION_SUCCESS");
        }
    }


    @Override
    public void onVideoClick(int position) {
        openVideoDetail(position);
    }

    @Override
    public void onCollectionClick(VedioInfo vedioInfo, boolean isCollection) {
        User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        if (user == null) {
            // Favoriting needs a login, so the login screen opens instead of a request.
            BaseApplication.startLoginWithEvent((Activity) context);
        } else {
            selectedVideo = vedioInfo;
            collectFlag = isCollection ? 1 : 0;
            // Signed over user name, video id and flag: user "u1" adding video 42 signs "u1421".
            presenter.collectVideo(user.getUserName(), vedioInfo.getId(), isCollection ? 1 : 0, AppHelper.md5WithSalt(user.getUserName() + vedioInfo.getId() + (isCollection ? 1 : 0)));
        }
    }
}
