package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.RingData;
import com.brasarel.mohuanshow.bean.SearchKeys;
import com.brasarel.mohuanshow.bean.VideoData;

/**
 * Callbacks for video and ring search results, search keys, and onCollectionChanged.
 */
public interface SearchView extends LoadView {
    void showVideo(VideoData videoData, boolean append);

    void showRing(RingData ringData, boolean append);

    void showSearchKeys(SearchKeys searchKeys);

    void onCollectionChanged();

    default void showError() {
    }
}
