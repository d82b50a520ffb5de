/*
 * Loads paged video lists and toggles a video's collection state for a VideoView. loadVideo also
 * copies the response's no-ad flag into the static BaseApplication.noAd, so each load changes
 * app-wide state that other code can read. collectVideo shows the server message and logs one of
 * four named events through EventLogger. The event is chosen by the action value and the outcome.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.BaseResponse;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.utils.EventLogger;
import com.brasarel.mohuanshow.view.VideoView;

import javax.inject.Inject;

public class VideoPresenter extends BasePresenterImpl<VideoView> {

    private ApiClient api;

    @Inject
    public VideoPresenter(Context context, ApiClient api) {
        this.api = api;
    }

    public void loadVideo(String uid, String token, String sign, final int page, int rows, String apiToken) {
        api.getVideoList(uid, token, sign, page, rows, apiToken)
                .subscribe(new ErrorObserver<VideoData>() {
                    @Override
                    public void onNext(VideoData value) {
                        super.onNext(value);

                        if (view != null) {
                            // This is written before the view is updated, so BaseApplication.noAd
                            // already holds this response's flag when showVideo runs.
                            BaseApplication.noAd = value.getIsNoAd();
                            // The second argument is true only for page 0. For example, page 0
                            // gives true and page 1 gives false.
                            view.showVideo(value, page == 0 ? true : false);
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

    /**
     * action is final so both callbacks can read it when choosing which event name to log.
     */
    public void collectVideo(String uid, String token, final int action, String sign) {
        api.collection(uid, token, action, sign)
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse value) {
                        super.onNext(value);

                        if (view != null && value != null) {
                            view.showMessage(value.getMessage());
                            if (value.getSuccess() == 1) {
                                // action 1 is treated as collecting and every other value as
                                // cancelling, here and in the failure logging below. For example,
                                // action 0 logs the cancel events.
                                if (action == 1) {
                                    EventLogger.logEvent("Success_collection");
                                } else {
                                    EventLogger.logEvent("Cancel_collection_success");
                                }

                                // This is reached only on success, after the success event has
                                // been logged.
                                view.onVideoEmpty();
                            } else {
                                if (action == 1) {
                                    EventLogger.logEvent("Collection_failed");
                                } else {
                                    EventLogger.logEvent("Cancel_collection_failed");
                                }
                            }
                        }
                    }

                    @Override
                    protected void onResponseError(ExceptionHandle.ResponeThrowable error) {
                        if (view != null) {
                            view.showMessage(error.message);
                        }

                        // The failure event is logged even when no view is attached, unlike the
                        // message shown above.
                        if (action == 1) {
                            EventLogger.logEvent("Collection_failed");
                        } else {
                            EventLogger.logEvent("Cancel_collection_failed");
                        }
                    }
                });
    }
}
