/*
 * Loads one page of rings, filtered by keywords and sort order, through getRingList and passes it
 * to a RingView. The page number is turned into a flag for showRing. complete() follows both a
 * response and a failure while a view is attached.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.RingData;
import com.brasarel.mohuanshow.view.widget.RingView;

import javax.inject.Inject;

public class RingPresenter extends BasePresenterImpl<RingView> {

    private ApiClient api;

    @Inject
    public RingPresenter(Context context, ApiClient api) {
        this.api = api;
    }

    public void loadRing(String uid, String keyWords, String sort, final int page, int rows, String apiToken) {
        api.getRingList(uid, keyWords, sort, page, rows, apiToken)
                .subscribe(new ErrorObserver<RingData>() {
                    @Override
                    public void onNext(RingData value) {
                        super.onNext(value);

                        if (view != null) {
                            // The flag is true only for page 0. For example, page 0 gives true and
                            // page 2 gives false, which marks the first page apart from all later
                            // ones.
                            view.showRing(value, page == 0 ? true : false);
                            view.complete();
                        }
                    }

                    @Override
                    protected void onResponseError(ExceptionHandle.ResponeThrowable error) {
                        if (view != null) {
                            view.showMessage(error.message);
                            view.complete();
                        }
                    }
                });
    }
}
