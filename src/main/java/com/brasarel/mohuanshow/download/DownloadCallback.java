/*
 * Receiver of download events, generic over onNext's item; onError and onStop do nothing unless
 * overridden, the others must be implemented.
 */
package com.brasarel.mohuanshow.download;

public abstract class DownloadCallback<T> {
    public abstract void onStart() ;

    public abstract void onComplete() ;

    public void onError(Throwable e){}

    public abstract void onNext(T t) ;

    public void onStop(){}

    public abstract void onProgress(long lengthLoad,long countLength);
}
