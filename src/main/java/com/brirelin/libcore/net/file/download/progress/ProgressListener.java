package com.brirelin.libcore.net.file.download.progress;

/**
 * 回调监听
 */

public interface ProgressListener {
    /**
     * @param bytesRead 当前已读取的字节数
     * @param contentLength 总大小
     * @param done 是否已读取完毕
     */
    void onProgress(long bytesRead, long contentLength, boolean done);
}
