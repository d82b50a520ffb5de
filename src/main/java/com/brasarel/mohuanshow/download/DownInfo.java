/*
 * Mutable state for one download: source URL and its derived base URL, final and temporary save
 * paths, total and read byte counts, current DownState, plus the HttpService and DownloadCallback
 * the manager attaches. FileDownloadManager and DownloadSubscriber read and update it as bytes
 * arrive, and readLength doubles as the resume offset for the next request.
 */
package com.brasarel.mohuanshow.download;

import java.io.Serializable;

public class DownInfo implements Serializable {
    private String         url;
    private String         baseUrl;
    private String         savePath;
    private String         saveTempPath;
    private long           countLength;
    /**
     * Bytes already written; start() sends this as the Range start, so it must match what the temp
     * file already holds.
     */
    private long           readLength;
    private DownState      state;
    /**
     * FileDownloadManager uses this as the connect timeout in seconds.
     */
    private int            DEFAULT_TIMEOUT = 6;
    private HttpService    service;
    private DownloadCallback listener;

    /**
     * The base URL is derived from the full URL so Retrofit has a root to build on; the request
     * itself passes the full URL separately.
     */
    public DownInfo(String url) {
        setUrl(url);
        String baseUrl = stripToFirstSegment(url);
        setBaseUrl(baseUrl);
    }

    public void setState(DownState state) {
        this.state = state;
    }

    public int getDefaultTimeout() {
        return DEFAULT_TIMEOUT;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public DownloadCallback getListener() {
        return listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getSaveTempPath() {
        return saveTempPath;
    }

    public HttpService getService() {
        return service;
    }

    public DownState getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setSaveTempPath(String saveTempPath) {
        this.saveTempPath = saveTempPath;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setService(HttpService service) {
        this.service = service;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }


    protected String stripToFirstSegment(String url) {
        String           host   = "";
        int              hostPos = url.indexOf("://");
        if (hostPos != -1) {
            host = url.substring(0, hostPos + 3);
            url = url.substring(hostPos + 3);
        }
        int uriPos = url.indexOf("/");
        if (uriPos != -1) {
            url = url.substring(0, uriPos + 1);
        }
        return host + url;
    }
}
