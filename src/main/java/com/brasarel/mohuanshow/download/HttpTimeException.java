/*
 * Unchecked exception carrying only a message; FileDownloadManager uses it to wrap IOExceptions
 * from file writing.
 */
package com.brasarel.mohuanshow.download;

public class HttpTimeException extends RuntimeException {
    public HttpTimeException(String msg){
        super(msg);
    }
}
