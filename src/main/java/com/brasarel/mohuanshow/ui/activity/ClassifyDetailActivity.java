/*
 * Shows a paged list of videos for one category, taken from the "type" intent extra, and lets the
 * user open a video or change its collection state. initTitleBar reads the category and initData
 * attaches the presenter, sets up the adapter and calls onRefresh. onRefresh and onLoadMore both
 * request page currentPage of size firstPage, and showVideo advances currentPage only when a page
 * brings items. A collection change goes through presenter.collectVideo; onVideoEmpty then updates
 * the remembered videoInfo and posts a string event over EventBus, which onBusEvent also handles.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BaseRVActivity;
import com.brasarel.mohuanshow.bean.Type;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.VideoPresenter;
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

public class ClassifyDetailActivity extends BaseRVActivity<VideoPresenter, VideoItemAdapter> implements VideoView, VideoItemAdapter.OnVideoActionListener {
    /**
     * Category from the "type" extra. While it is null, neither onRefresh nor onLoadMore sends a
     * request.
     */
    private Type type;
    /**
     * The video last opened or last toggled for collection. onBusEvent and onVideoEmpty change
     * this one object and then redraw the whole list.
     */
    private VedioInfo videoInfo;
    /**
     * 1 or 0, taken from the last collection click. onVideoEmpty writes it back as text and uses
     * it to choose which event to post.
     */
    private int collectFlag;

    @BindView(R.id.empty_view)
    RelativeLayout mLayout_empty_view;

    @Override
    protected void inject(AppComponent appComponent) {
        DaggerActivityComponent.builder()
                .setComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        presenter.attachView(this);
        initAdapter(VideoItemAdapter.class, true, true, 3);
        adapter.setOnVideoActionListener(this);
        // Pauses Glide image loads while the list scrolls and resumes them once it comes to rest.
        // The isDestroyed check keeps Glide.with from being called on a destroyed activity, which
        // Glide refuses.
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (ClassifyDetailActivity.this != null && !isDestroyed()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(ClassifyDetailActivity.this).resumeRequests();
                    } else {
                        Glide.with(ClassifyDetailActivity.this).pauseRequests();
                    }
                }
            }
        });
        onRefresh();
    }

    @Override
    public void initTitleBar() {
        Intent intent = getIntent();
        // Without the extra, the title is left unchanged and type stays null.
        if (intent.hasExtra("type")) {
            type = (Type) intent.getSerializableExtra("type");
            titleBar.setTitle(type.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (type != null) {
            // A refresh restarts at page 0 with page size 12. The last argument is md5WithSalt
            // over userName, code, page and size joined as text; for example, user "bob" and code
            // "7" hash "bob7012".
            currentPage = 0;
            firstPage = 12;
            // When no user is cached, an empty user name is sent instead of skipping the load.
            User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
            String userName = user == null ? "" : user.getUserName();
            presenter.loadVideo(userName, type.getCode(), "", currentPage, firstPage, AppHelper.md5WithSalt(userName + type.getCode() + currentPage + firstPage));
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the currentPage that showVideo last advanced. After a refresh that returned items,
        // this asks for page 1; if the previous page came back empty, the same page is requested
        // again.
        if (type != null) {
            User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
            String userName = user == null ? "" : user.getUserName();
            presenter.loadVideo(userName, type.getCode(), "", currentPage, firstPage, AppHelper.md5WithSalt(userName + type.getCode() + currentPage + firstPage));
        }
    }

    @Override
    public void complete() {
        mRecyclerView.refreshComplete();
        // The empty view shows whenever the adapter holds no videos once a load ends, including
        // after a refresh that cleared it.
        if (adapter.getVideos() == null || adapter.getVideos().size() == 0) {
            mLayout_empty_view.setVisibility(View.VISIBLE);
        } else {
            mLayout_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideo(VideoData videoData, boolean isRefresh) {
        // A refresh clears the adapter whether or not the new page has items, so an empty refresh
        // leaves the list blank. An empty load-more changes nothing.
        if (videoData != null && videoData.getVideoList() != null && videoData.getVideoList().size() > 0) {
            if (isRefresh) {
                adapter.clearVideos();
            }
            adapter.addVideos(videoData.getVideoList());
            // The page counter moves only when a page returned at least one item.
            currentPage++;
        } else {
            if (isRefresh) {
                adapter.clearVideos();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages produce no toast.
        if (message != null && !message.equals("")) {
            MessageUtils.showShortToast(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(String event) {
        // Both collection events update the remembered videoInfo in place and redraw the list. A
        // login update reloads from page 0 so the list matches the new user.
        if (event.equals("EVENT_BUS_COLLECTION_SUCCESS")) {
            if (adapter != null && videoInfo != null) {
                videoInfo.setIsCollection("1");
                adapter.notifyDataSetChanged();
            }
        } else if (event.equals("EVENT_BUS_DIS_COLLECTION_SUCCESS")) {
            if (adapter != null && videoInfo != null) {
                videoInfo.setIsCollection("0");
                adapter.notifyDataSetChanged();
            }
        } else if (event.equals("EVENT_BUS_UPDATE_LOGIN")) {
            onRefresh();
        }
    }

    @Override
    public void onVideoEmpty() {
        // Works on the videoInfo and collectFlag that onCollectionClick last set.
        if (adapter != null) {
            // Written as "1" or "0", the same values onBusEvent sets. This activity also receives
            // its own post below and sets the same value again.
            videoInfo.setIsCollection(collectFlag + "");
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(collectFlag == 1 ? "EVENT_BUS_COLLECTION_SUCCESS" : "EVENT_BUS_DIS_COLLECTION_SUCCESS");
        }
    }

    @Override
    public void onVideoClick(int position) {
        // The whole list goes to VideoDetailActivity as a Serializable extra, so the adapter's
        // list must be serializable for the cast to succeed. The chosen item is kept in videoInfo
        // so that later collection events update it here.
        if (adapter.getVideos() != null && adapter.getVideos().size() > 0) {
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra("VideoList", (Serializable) adapter.getVideos());
            intent.putExtra("Position", position);
            videoInfo = adapter.getVideos().get(position);
            startActivity(intent);
        }
    }

    @Override
    public void onCollectionClick(VedioInfo vedioInfo, boolean isCollection) {
        User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        // With no cached user, login is started instead and nothing is collected.
        if (user == null) {
            BaseApplication.startLoginWithEvent(this);
        } else {
            videoInfo = vedioInfo;
            collectFlag = isCollection ? 1 : 0;
            // The sign is md5WithSalt over user name, video id and flag joined as text; for
            // example, "bob", id "42" and flag 1 give "bob421".
            presenter.collectVideo(user.getUserName(), vedioInfo.getId(), collectFlag,
                    AppHelper.md5WithSalt(user.getUserName() + vedioInfo.getId() + collectFlag));
        }
    }
}
