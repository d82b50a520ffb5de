// Replacement for the PullLoadMoreRecyclerView library (com.wuxiaolong.pullloadmorerecyclerview),
// which the registry does not serve: own working code written from the app's callers.
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Replacement for the PullLoadMoreRecyclerView library, which the registry does not serve. Own
 * code written from the app's callers: a RecyclerView with pull-to-refresh (drag down at the top)
 * and load-more (scroll to the last row). Only the members the app calls.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    /**
     * Listener of the list: onRefresh after a pull, onLoadMore when the last row shows.
     */
    public interface c_2 {
        void onRefresh();

        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private final TextView header;
    private final TextView footer;
    private c_2 listener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("正在刷新");
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载");
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Background colour of the list.
     */
    public void a(int colorRes) {
        recyclerView.setBackgroundResource(colorRes);
    }

    /**
     * Lays the rows out in a grid of spanCount columns.
     */
    public void b(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /**
     * Pull-to-refresh on or off.
     */
    public void d(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Load-more on or off.
     */
    public void e(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Shows or hides the refresh header.
     */
    public void f(boolean isRefreshing) {
        refreshing = isRefreshing;
        header.setVisibility(isRefreshing ? VISIBLE : GONE);
    }

    /**
     * Whether there is more to load at the end of the list.
     */
    public void a(boolean more) {
        hasMore = more;
    }

    /**
     * Ends a refresh or a load-more.
     */
    public void refreshComplete() {
        refreshing = false;
        loading = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void loadMore() {
        if (!loadMoreEnable || !hasMore || loading || refreshing || listener == null) {
            return;
        }
        loading = true;
        footer.setVisibility(VISIBLE);
        listener.onLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullRefreshEnable && !refreshing && !loading
                        && ev.getY() - downY > touchSlop && !recyclerView.canScrollVertically(-1)) {
                    dragging = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.setVisibility(ev.getY() - downY > touchSlop ? VISIBLE : GONE);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (ev.getY() - downY > touchSlop * 3) {
                    f(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    header.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                header.setVisibility(GONE);
                return true;
        }
        return true;
    }
}
