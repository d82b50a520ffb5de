/*
 * Searches videos by keyword and shows hot keywords while the search box is empty. initData
 * attaches the presenter, builds the adapter and hooks up the tag list and the edit box; initView
 * asks the presenter for hot keywords, which come back through showSearchKeys. Each text change
 * resets to page 0 and calls searchVideos, which asks the presenter for a page. Results arrive in
 * showVideo, and complete clears the searching flag and may start a queued search. Collection
 * toggles go through onCollectionClick, onCollectionChanged and the EventBus string events handled
 * in onBusEvent, which all act on selectedVideo.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.component.DaggerActivityComponent;
import com.brasarel.mohuanshow.presenter.SearchPresenter;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BaseRVActivity;
import com.brasarel.mohuanshow.bean.RingData;
import com.brasarel.mohuanshow.bean.SearchKeys;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.ui.adapter.VideoItemAdapter;
import com.brasarel.mohuanshow.utils.AppHelper;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.Constant;
import com.brasarel.mohuanshow.utils.MessageUtils;
import com.brasarel.mohuanshow.view.SearchView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSearchActivity extends BaseRVActivity<SearchPresenter, VideoItemAdapter> implements SearchView, VideoItemAdapter.OnVideoActionListener {
    /**
     * mEditText 搜索关键词
     */
    @BindView(R.id.editText)
    EditText mEditText;
    /**
     * mCancel 清除搜索关键词
     */
    @BindView(R.id.cancel)
    ImageView mCancel;
    /**
     * mFlowLayout 热门关键词
     */
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout;
    /**
     * Container of the hot keyword tags; it is visible only while no keyword is being searched.
     */
    @BindView(R.id.lay_hot)
    LinearLayout mLay_hot;
    /**
     * 搜索无结果时显示
     */
    @BindView(R.id.empty_view)
    RelativeLayout mLayout_empty_view;

    /**
     * 是否正在加载搜索
     */
    private boolean searching = false;
    /**
     * Set when the keyword changed while a search was running; complete() then searches again.
     */
    private boolean pendingSearch = false;
    /**
     * Current text of the search box, copied in afterTextChanged and read by searchVideos.
     */
    private String keyword;
    /**
     * Video the user last opened or toggled; the collection callbacks and bus events update its
     * flag and redraw the list.
     */
    private VedioInfo selectedVideo;
    /**
     * Pending collect choice: 1 to collect, 0 to uncollect. onCollectionChanged writes it into
     * selectedVideo.
     */
    private int collectFlag;
    /**
     * Keywords shown as tags. A tag's click position indexes this same list, because
     * showSearchKeys builds the tag adapter from it.
     */
    private List<String> hotKeys;

    /**
     * Marks a search as running, hides the hot keys and the empty view, and requests page
     * currentPage for keyword. The request carries a signature from AppHelper.md5WithSalt over the
     * user name, "New", currentPage and firstPage joined together: for user name u on page 2 with
     * firstPage 10, the hashed text is u followed by New210.
     */
    private void searchVideos() {
        if (keyword != null && !keyword.equals("")) {
            searching = true;
            mCancel.setVisibility(View.VISIBLE);
            mLay_hot.setVisibility(View.GONE);
            mLayout_empty_view.setVisibility(View.GONE);
            // A logged-out user has no cached User, so the request goes out with an empty user
            // name.
            User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
            String userName = "";
            if (user != null) {
                userName = user.getUserName();
            }
            presenter.loadVideos(userName, "New", keyword, currentPage, firstPage, AppHelper.md5WithSalt(userName + "New" + currentPage + firstPage));
        } else {
            // With no keyword no request is sent, so only the refresh indicator is stopped and
            // searching keeps its value.
            mRecyclerView.refreshComplete();
        }
    }

    @OnClick({R.id.cancel})
    public void clickEvent(View view) {
        if (view.getId() == R.id.cancel) {
            // Emptying the box fires afterTextChanged, whose empty branch clears the results and
            // shows the hot keys again.
            mEditText.setText("");
        }
    }

    @Override
    public void complete() {
        // Ends the running search. If the keyword changed in the meantime, the newer keyword is
        // searched from page 0, and the empty view is left as it is until that search completes.
        searching = false;
        mRecyclerView.refreshComplete();
        if (pendingSearch) {
            pendingSearch = false;
            currentPage = 0;
            searchVideos();
            return;
        }
        // The empty view appears only when the finished search left the adapter with no videos.
        if (adapter.getVideos() == null || adapter.getVideos().size() == 0) {
            mLayout_empty_view.setVisibility(View.VISIBLE);
        } else {
            mLayout_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        //加载热门搜索关键词列表
        presenter.searchKeywords("0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus register throws if this subscriber is already registered, so the check keeps a
        // repeated call from failing.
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
        // A refresh always restarts from the first page of the current keyword.
        currentPage = 0;
        searchVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(String eventBus) {
        // Events are matched by string value; only these three are handled and all others are
        // ignored.
        if (eventBus.equals("EVENT_BUS_COLLECTION_SUCCESS")) {
            //收藏成功，请求刷新列表
            if (adapter != null && selectedVideo != null) {
                selectedVideo.setIsCollection("1");
                adapter.notifyDataSetChanged();
            }
        } else if (eventBus.equals("EVENT_BUS_DIS_COLLECTION_SUCCESS")) {
            //取消收藏成功，请求刷新列表
            if (adapter != null && selectedVideo != null) {
                selectedVideo.setIsCollection("0");
                adapter.notifyDataSetChanged();
            }
        } else if (eventBus.equals("EVENT_BUS_UPDATE_LOGIN")) {
            //登录状态变化，重新搜索
            onRefresh();
        }
    }

    @Override
    public void showVideo(VideoData data, boolean clear) {
        // While a newer keyword is waiting, results for the old keyword are dropped so they never
        // mix into the new list; complete then starts the new search.
        if (pendingSearch) return;
        // A non-empty page replaces the list when clear is set and is appended otherwise. It also
        // advances currentPage so the next load-more asks for the following page: after the page
        // at 0 arrives, currentPage becomes 1.
        if (data != null && data.getVideoList() != null && data.getVideoList().size() > 0) {
            if (clear) adapter.clearVideos();
            adapter.addVideos(data.getVideoList());
            currentPage++;
        } else {
            // An empty page with clear set empties the list, which lets complete show the empty
            // view. An empty appended page leaves currentPage unchanged.
            if (clear) adapter.clearVideos();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps currentPage, which showVideo advanced after the last page, and reuses
        // the current keyword.
        super.onLoadMore();
        searchVideos();
    }

    @Override
    public void initData() {
        // firstPage is sent with every search request and is part of its signature.
        firstPage = 10;
        presenter.attachView(this);
        // The adapter exists only after this call, so the action listener is set right after it.
        initAdapter(VideoItemAdapter.class, true, true, 3);
        adapter.setOnVideoActionListener(this);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position comes from the tag adapter built on hotKeys, so it indexes that list
                // directly.
                if (hotKeys != null && hotKeys.size() > 0) {
                    String key = hotKeys.get(position);
                    //搜索第position个关键词
                    mEditText.setText(key);
                    // Setting the text fires afterTextChanged, which starts the search; the cursor
                    // is then moved to the end of the new text.
                    mEditText.setSelection(key.length());
                }
                // Returning true consumes the click.
                return true;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit resets to page 0. A keyword typed while a search is still running is
            // searched when it completes. If the box is empty, the else branch clears the results
            // and shows the hot keys again.
            @Override
            public void afterTextChanged(Editable s) {
                currentPage = 0;
                keyword = mEditText.getText().toString();
                if (keyword != null && !keyword.equals("")) {
                    if (!searching) {
                        searchVideos();
                    } else {
                        pendingSearch = true;
                    }
                } else {
                    pendingSearch = false;
                    mLayout_empty_view.setVisibility(View.GONE);
                    mCancel.setVisibility(View.GONE);
                    mLay_hot.setVisibility(View.VISIBLE);
                    adapter.clearVideos();
                }
            }
        });
    }

    @Override
    protected void inject(AppComponent appComponent) {
        // Builds the activity's Dagger component on top of the app component and injects this
        // activity's fields.
        DaggerActivityComponent.Builder builder = DaggerActivityComponent.builder();
        builder.setComponent(appComponent);
        builder.build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_serach;
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public void onVideoClick(int position) {
        // The whole video list and the tapped position go to the detail screen. The tapped video
        // is kept as selectedVideo so later collection events update its row here.
        if (adapter != null && adapter.getVideos() != null && adapter.getVideos().size() > 0) {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("VideoList", (Serializable) adapter.getVideos());
            intent.putExtra("Position", position);
            selectedVideo = (VedioInfo) adapter.getVideos().get(position);
            startActivity(intent);
        }
    }

    /**
     * Logged-out users are sent to login. Otherwise the choice is stored so onCollectionChanged can apply
     * it. The signed string is user name, video id and 1 or 0.
     */
    @Override
    public void onCollectionClick(VedioInfo vedioInfo, boolean isOn) {
        User user = CacheManager.getInstance().getObject(Constant.userKey, User.class);
        if (user == null) {
            BaseApplication.startLoginWithEvent(VideoSearchActivity.this);
        } else {
            selectedVideo = vedioInfo;
            collectFlag = isOn ? 1 : 0;
            presenter.setCollected(user.getUserName(), vedioInfo.getId(), isOn ? 1 : 0, AppHelper.md5WithSalt(user.getUserName() + vedioInfo.getId() + (isOn ? 1 : 0)));
        }
    }

    @Override
    public void showRing(RingData data, boolean isVedio) {

    }

    @Override
    public void showSearchKeys(SearchKeys searchKeys) {
        // Tags are shown only for a non-empty key list; otherwise the hot area keeps its current
        // visibility.
        if (searchKeys != null) {
            hotKeys = searchKeys.getKeys();
            if (hotKeys != null && hotKeys.size() > 0) {
                mLay_hot.setVisibility(View.VISIBLE);
                mFlowLayout.setAdapter(new TagAdapter<String>(hotKeys) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each tag is a TextView inflated from item_flow with no parent.
                        TextView textView = (TextView) View.inflate(VideoSearchActivity.this, R.layout.item_flow, null);
                        textView.setText(s);
                        return textView;
                    }
                });
            }
        }
    }

    /**
     * Runs after a collection request. Applies collectFlag to selectedVideo and posts the result,
     * which onBusEvent in this activity also receives.
     */
    @Override
    public void onCollectionChanged() {
        if (adapter != null) {
            // collectFlag + "" gives the "1" or "0" string that setIsCollection takes, the same
            // values onBusEvent writes.
            selectedVideo.setIsCollection(collectFlag + "");
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(collectFlag == 1 ? "EVENT_BUS_COLLECTION_SUCCESS" : "EVENT_BUS_DIS_COLLECTION_SUCCESS");
        }
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are not shown.
        if (message != null && !message.equals("")) {
            MessageUtils.showShortToast(message);
        }
    }
}
