package com.brasarel.mohuanshow.api.support;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the ApiClient calls: callers override onNext, and failures arrive in
 * onResponseError as a ResponeThrowable.
 */
public class ErrorObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onResponseError(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    protected void onResponseError(ExceptionHandle.ResponeThrowable e) {
    }
}
