/*
 * Bridges the download stream and progress updates to a DownloadCallback and the DownInfo state:
 * subscription, completion and error set START, FINISH or ERROR and are forwarded along with
 * onNext, while byte counts from update are corrected for resumed downloads and posted to the main
 * thread.
 */
package com.brasarel.mohuanshow.download;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class DownloadSubscriber<T> implements ProgressListener, Observer<T> {
    /**
     * Held weakly so this subscriber does not keep the callback alive; once it is collected,
     * events are skipped but DownInfo state still changes.
     */
    private WeakReference<DownloadCallback> callbackRef;
    private DownInfo info ;
    public Disposable disposable;

    public DownloadSubscriber(DownInfo info) {
        this.callbackRef = new WeakReference<DownloadCallback>(info.getListener());
        this.info = info;
    }
    @Override public void onComplete() {
        if (callbackRef.get() != null) {
            callbackRef.get().onComplete();
        }
        info.setState(DownState.FINISH);
    }
    @Override public void onError(Throwable e) {
        // Stopping first disposes the stream and calls the listener's onStop, so the callback sees
        // onStop before onError and the state ends as ERROR, not STOP.
        FileDownloadManager.getInstance().stop(info);
        if (callbackRef.get() != null) {
            callbackRef.get().onError(e);
        }
        info.setState(DownState.ERROR);
    }
    @Override public void onNext(T t) {
        if (callbackRef.get() != null) {
            callbackRef.get().onNext(t);
        }
    }
    @Override public void onSubscribe(Disposable d) {
        disposable = d;
        if (callbackRef.get() != null) {
            callbackRef.get().onStart();
        }
        info.setState(DownState.START);
    }
    @Override public void update(long readLength , long countLength,boolean done) {
        // Example: total 1000 with 400 already saved, a resumed response reports 600; after 100
        // bytes readLength becomes 100 + 400 = 500. On a fresh download the response length
        // becomes the stored total.
        if (info.getCountLength() > countLength) {  //续传时响应长度只是剩余部分，加上已下载的长度
            readLength += info.getCountLength() - countLength;
        } else {
            info.setCountLength(countLength);
        }
        info.setReadLength(readLength);
        if (callbackRef.get() != null) {
            // update runs on the reading thread, so progress hops to the main thread, and the
            // PAUSE/STOP check happens there at delivery time.
            Observable.just(readLength)
                    .observeOn(AndroidSchedulers.mainThread()) .subscribe(new Consumer<Long>() {
                        @Override public void accept(Long aLong) {
                            if (info.getState() == DownState.PAUSE || info.getState() == DownState.STOP) return;
                            info.setState(DownState.DOWN);
                            callbackRef.get().onProgress(aLong, info.getCountLength());
                        }
                    });
        }
    }
}
