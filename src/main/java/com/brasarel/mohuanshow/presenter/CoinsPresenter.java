/*
 * Fetches a coin balance for a uid and token through ApiClient.getCoins and passes it to the
 * attached CoinsView. A response goes to showCoins, while a failure delivered to onResponseError
 * is shown only as a message.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.Coins;
import com.brasarel.mohuanshow.view.CoinsView;

import javax.inject.Inject;

public class CoinsPresenter extends BasePresenterImpl<CoinsView> {

    private ApiClient api;

    @Inject
    public CoinsPresenter(Context context, ApiClient api) {
        this.api = api;
    }

    public void loadCoins(String uid, String token) {
        api.getCoins(uid, token).subscribe(new ErrorObserver<Coins>() {
            @Override
            public void onNext(Coins value) {
                // Both guards matter here. The view may have been detached before the response
                // arrives, and a null body is dropped without showing any message.
                if (view != null && value != null) {
                    view.showCoins(value);
                }
            }

            @Override
            protected void onResponseError(ExceptionHandle.ResponeThrowable error) {
                if (view != null) {
                    view.showMessage(error.message);
                }
            }
        });
    }
}
