/*
 * Extends LoadView with a callback for VideoData carrying an append flag, plus an empty-result
 * callback.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.VideoData;

public interface VideoView extends LoadView {
    void showVideo(VideoData videoData, boolean append);

    void onVideoEmpty();
}
