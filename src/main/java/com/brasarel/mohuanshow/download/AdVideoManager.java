package com.brasarel.mohuanshow.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Download interceptor: wraps each response body in a ProgressResponseBody, so the listener hears
 * how many bytes have been read.
 */
public class AdVideoManager implements Interceptor {
    private final ProgressListener listener;

    public AdVideoManager(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }
}
