/*
 * Retrofit interface for a streamed GET of a full URL with a Range header; @Streaming keeps the
 * body from being loaded into memory whole.
 */
package com.brasarel.mohuanshow.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);
}
