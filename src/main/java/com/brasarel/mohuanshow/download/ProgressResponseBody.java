/*
 * Wraps a ResponseBody so every read through its source reports cumulative bytes read, the wrapped
 * body's length and a done flag to a ProgressListener; length and type come straight from the
 * wrapped body.
 */
package com.brasarel.mohuanshow.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressListener listener;
    private BufferedSource bufferedSource ;

    public ProgressResponseBody(ResponseBody responseBody , ProgressListener listener){
        this.responseBody = responseBody ;
        this.listener = listener ;
    }

    /**
     * 重写调用实际的响应体的contentLength
     */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * 重写调用实际的响应体的contentType
     */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写进行包装source
     */
    @Override
    public BufferedSource source() {
        // Built once and cached, so all reads share one counter; creating a new wrapper would
        // restart the count at zero.
        if(bufferedSource == null){
            bufferedSource = Okio.buffer(wrapSource(responseBody.source())) ;
        }

        return bufferedSource ;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0 ;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // End of stream (-1) adds nothing and is reported with done true; contentLength is
                // -1 when the length is unknown.
                bytesRead += read != -1L ? read : 0 ;
                //回调进度接口
                if(listener != null){
                    listener.update(bytesRead , responseBody.contentLength() , read == -1L) ;
                }
                return read;
            }
        };
    }
}
