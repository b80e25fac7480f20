/*
 * Carries one download through DownloadManager, which updates the total and progress from the
 * progress listener while the bytes are read. The instance is also the result handed to the
 * callback's onSuccess.
 */
package com.brirelin.libcore.net.file.download;

import com.brirelin.libcore.net.file.callback.FileCallback;

/**
 * One download: the address to fetch, the file to write and the callback to tell; total and
 * progress follow the transfer.
 */
public class DownloadInfo {
    private final String url;
    private final FileCallback<DownloadInfo> callback;
    private String savePath;
    /**
     * Starts at -1, the unknown-size value of FileCallback, until the first progress report.
     */
    private long total = -1;
    private long progress;

    public DownloadInfo(String url, FileCallback<DownloadInfo> callback) {
        this.url = url;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public FileCallback<DownloadInfo> getCallback() {
        return callback;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * Package-private, so only classes in this package update it; the arguments are in
     * total-then-progress order.
     */
    void setProgress(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "DownloadInfo{url=" + url + ", savePath=" + savePath
                + ", progress=" + progress + "/" + total + "}";
    }
}
