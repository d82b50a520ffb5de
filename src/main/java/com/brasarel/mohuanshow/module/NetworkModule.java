/*
 * Dagger module that builds an OkHttpClient with common parameters and logging interceptors, then
 * wraps that client in the ApiClient returned by ApiClient.getInstance.
 */
package com.brasarel.mohuanshow.module;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.api.support.CommonParamsInterceptor;
import com.brasarel.mohuanshow.api.support.LogcatHttpLogger;
import com.brasarel.mohuanshow.api.support.LoggingInterceptor;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@dagger.Module
public class NetworkModule {

    @Provides
    public OkHttpClient provideOkHttpClient(){
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(new LogcatHttpLogger());
        loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);

        // The second connectTimeout call replaces the first, so connecting waits up to 20 000 ms,
        // the same as reads; interceptors run in the order added, so logging sees each request as
        // CommonParamsInterceptor left it.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
    }

    @Provides
    protected ApiClient provideApiService(OkHttpClient okHttpClient){
        return ApiClient.getInstance(okHttpClient);
    }
}
