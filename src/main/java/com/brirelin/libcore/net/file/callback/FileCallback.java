package com.brirelin.libcore.net.file.callback;

/**
 * Events of a file transfer, all delivered on the main thread: onStart first, then
 * updateProgress as bytes arrive, then onSuccess or onError, and onComplete last in both cases.
 *
 * @param <T> what a successful transfer hands back
 */
public interface FileCallback<T> {
    void onStart();

    /**
     * @param total    the whole size in bytes, -1 when the server did not tell it
     * @param progress the bytes done so far
     */
    void updateProgress(long total, long progress);

    void onSuccess(T result);

    void onError(Throwable t);

    void onComplete();
}
