/*
 * Retry policy for retryWhen: connection, socket-timeout and timeout errors are retried up to
 * three times with growing delays, and any other error ends the stream at once.
 */
package com.brasarel.mohuanshow.download;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryHandler implements Function<Observable<? extends Throwable>, Observable<?>> {
    private int maxRetries = 3;

    /**
     * 首次重试延迟与每次递增的延迟（毫秒）
     */
    private long initialDelay = 3_000;
    private long delayIncrement = 3_000;

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) {
        return attempts
                .zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, RetryAttempt>() {
                    @Override
                    public RetryAttempt apply(Throwable throwable, Integer retryCount) {
                        return new RetryAttempt(throwable, retryCount);
                    }
                })
                .flatMap(new Function<RetryAttempt, Observable<?>>() {
                    @Override
                    public Observable<?> apply(RetryAttempt attempt) {
                        // Attempts 1, 2 and 3 wait 3000, 6000 and 9000 ms (initialDelay + (n - 1)
                        // * delayIncrement) before the timer's emission resubscribes; attempt 4
                        // fails the check and its error is passed on.
                        if ((attempt.throwable instanceof ConnectException
                                || attempt.throwable instanceof SocketTimeoutException
                                || attempt.throwable instanceof TimeoutException)
                                && attempt.retryCount < maxRetries + 1) {
                            Log.e("tag","retry---->"+attempt.retryCount);
                            return Observable.timer(initialDelay + (attempt.retryCount - 1) * delayIncrement,
                                    TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(attempt.throwable);
                    }
                });
    }
    /**
     * Pairs an error with its attempt number for the flatMap step.
     */
    private class RetryAttempt {
        private Throwable throwable;
        private int retryCount;
        public RetryAttempt(Throwable throwable, int retryCount) {
            this.retryCount = retryCount;
            this.throwable = throwable;
        }
    }
}
