/*
 * Download states; PAUSE or STOP make DownloadSubscriber drop pending progress callbacks.
 */
package com.brasarel.mohuanshow.download;

/**
 * @Description 下载状态
 */
public enum DownState {
    START,
    DOWN,
    PAUSE,
    STOP,
    ERROR,
    FINISH
}
