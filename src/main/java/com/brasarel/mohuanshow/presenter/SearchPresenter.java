/*
 * Presenter behind the search screen that turns ApiClient calls into SearchView updates. Each
 * method subscribes an ErrorObserver to one request and forwards the success data or the error
 * message to the view. It checks that a view is still attached before touching it, so results
 * arriving after detach are dropped. Paged loads signal completion on both success and error, and
 * collection changes also log success or failure events.
 */
package com.brasarel.mohuanshow.presenter;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.ErrorObserver;
import com.brasarel.mohuanshow.api.support.ExceptionHandle;
import com.brasarel.mohuanshow.base.BaseApplication;
import com.brasarel.mohuanshow.base.BasePresenterImpl;
import com.brasarel.mohuanshow.bean.BaseResponse;
import com.brasarel.mohuanshow.bean.RingData;
import com.brasarel.mohuanshow.bean.SearchKeys;
import com.brasarel.mohuanshow.bean.VideoData;
import com.brasarel.mohuanshow.utils.EventLogger;
import com.brasarel.mohuanshow.view.SearchView;

import javax.inject.Inject;

public class SearchPresenter extends BasePresenterImpl<SearchView> {

    /**
     * The injected API client is kept; the Context constructor argument is accepted but not
     * stored.
     */
    private ApiClient service;

    @Inject
    public SearchPresenter(Context context, ApiClient service) {
        super();
        this.service = service;
    }

    public void searchKeywords(String q) {

        service.getKeyList(q).subscribe(new ErrorObserver<SearchKeys>() {

            @Override
            public void onNext(SearchKeys searchKeys) {
                // super.onNext runs first, before the view is checked.
                super.onNext(searchKeys);

                if (view != null) {
                    view.showSearchKeys(searchKeys);
                }

            }

            @Override
            protected void onResponseError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (view != null) {
                    view.showMessage(responeThrowable.message);
                }
            }
        });
    }

    public void loadVideos(
            String imei,
            String channel,
            String versionName,
            int page,
            int limit,
            String keyword) {
        service.getVideoList(
                imei,
                channel,
                versionName,
                page,
                limit,
                keyword
        ).subscribe(new ErrorObserver<VideoData>() {

            @Override
            public void onNext(VideoData videoData) {
                super.onNext(videoData);

                if (view != null) {
                    // The no-ad flag is copied only when a view is attached, so a response
                    // arriving after detach leaves BaseApplication.noAd unchanged.
                    BaseApplication.noAd = videoData.getIsNoAd();
                    // The second argument is true only for page 0: page 0 gives true and page 2
                    // gives false.
                    view.showVideo(videoData, page == 0);
                    // complete follows showVideo on success and showMessage on error, so the
                    // view's loading state ends either way.
                    view.complete();
                }
            }

            @Override
            protected void onResponseError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (view != null) {
                    view.showMessage(responeThrowable.message);
                    view.complete();
                }
            }
        });
    }

    public void loadRingtones(
            String imei,
            String channel,
            String versionName,
            int page,
            int limit,
            String keyword) {
        service.getRingList(
                imei,
                channel,
                versionName,
                page,
                limit,
                keyword
        ).subscribe(new ErrorObserver<RingData>() {

            @Override
            public void onNext(RingData ringData) {
                super.onNext(ringData);

                if (view != null) {
                    // Same first-page rule as loadVideos: true only when page is 0.
                    view.showRing(ringData, page == 0);
                    view.complete();
                }
            }

            @Override
            protected void onResponseError(ExceptionHandle.ResponeThrowable responeThrowable) {
                if (view != null) {
                    view.showMessage(responeThrowable.message);
                    view.complete();
                }
            }
        });
    }

    /**
     * isCollect 1 means collect and any other value means cancel; this only changes which event
     * name is logged.
     */
    public void setCollected(String imei, String channel, int isCollect, String videoId) {
        service.collection(imei, channel, isCollect, videoId)
                .subscribe(new ErrorObserver<BaseResponse>() {

                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);

                        // A null response is ignored entirely: no message is shown and no event is
                        // logged.
                        if (view != null && response != null) {

                            view.showMessage(response.getMessage());

                            if (response.getSuccess() == 1) {
                                if(isCollect == 1) {
                                    EventLogger.logEvent("Success_collection");
                                } else {
                                    EventLogger.logEvent("Cancel_collection_success");
                                }
                                // onCollectionChanged is called only when getSuccess() is 1. A failed
                                // result shows its message but leaves the indicator as it is.
                                view.onCollectionChanged();
                            } else {
                                if(isCollect == 1) {
                                    EventLogger.logEvent("Collection_failed");
                                } else {
                                    EventLogger.logEvent("Cancel_collection_failed");
                                }
                            }
                        }
                    }

                    @Override
                    protected void onResponseError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        if (view != null) {
                            view.showMessage(responeThrowable.message);
                        }

                        // Failure events are logged even when no view is attached, unlike the
                        // success path, which needs a view.
                        if(isCollect == 1) {
                            EventLogger.logEvent("Collection_failed");
                        } else {
                            EventLogger.logEvent("Cancel_collection_failed");
                        }

                    }
                });
    }

}
