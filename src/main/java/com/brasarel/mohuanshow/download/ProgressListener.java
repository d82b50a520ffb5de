package com.brasarel.mohuanshow.download;

/**
 * Called after every read. done is true only on the end-of-stream read.
 */
public interface ProgressListener {
    /**
     *
     * @param readLength 已读出的字节
     * @param countLength 总字节数
     * @param done 读写是否完成
     */
    void update(long readLength , long countLength, boolean done);
}
