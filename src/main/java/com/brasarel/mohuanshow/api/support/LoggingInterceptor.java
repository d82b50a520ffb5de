package com.brasarel.mohuanshow.api.support;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and its response through a Logger: the lines only at BASIC, with the bodies at
 * BODY.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(buffer.readString(UTF8));
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        ResponseBody body = response.body();
        if (level == Level.BODY && body != null) {
            MediaType type = body.contentType();
            if (type == null || "json".equals(type.subtype()) || "text".equals(type.type())) {
                BufferedSource source = body.source();
                source.request(Long.MAX_VALUE);
                logger.log(source.getBuffer().clone().readString(UTF8));
            }
        }
        return response;
    }
}
