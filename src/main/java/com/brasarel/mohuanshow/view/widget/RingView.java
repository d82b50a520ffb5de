package com.brasarel.mohuanshow.view.widget;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.RingData;

/**
 * The view RingPresenter fills with a page of rings; isRefresh is true for the first page.
 */
public interface RingView extends LoadView {
    void showRing(RingData ringData, boolean isRefresh);
}
