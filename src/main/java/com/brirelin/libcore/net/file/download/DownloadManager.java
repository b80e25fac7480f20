/*
 * Eager singleton that runs each download as an asynchronous OkHttp call and writes the body to
 * the save path. start posts onStart, then enqueues the call on a client that reports progress.
 * The response handler streams the body to disk and ends in finish, as do network failures. Every
 * callback event goes through one main-thread Handler, so events arrive in the order they were
 * posted.
 */
package com.brirelin.libcore.net.file.download;

import android.os.Handler;
import android.os.Looper;

import com.brirelin.libcore.net.file.callback.FileCallback;
import com.brirelin.libcore.net.file.download.progress.ProgressInterceptor;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads files with OkHttp into each DownloadInfo's save path, on OkHttp's threads, and tells
 * the DownloadInfo's callback on the main thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the download at once; an existing file at the save path is overwritten.
     */
    public void start(DownloadInfo info) {
        FileCallback<DownloadInfo> callback = info.getCallback();
        // Posted rather than called, so it runs on the main thread and is queued ahead of every
        // progress and finish post.
        mainHandler.post(callback::onStart);
        // newBuilder shares the base client's connection pool and dispatcher; a separate client is
        // built each time because the interceptor is bound to this info and callback.
        OkHttpClient downloadClient = client.newBuilder()
                .addInterceptor(new ProgressInterceptor((bytesRead, contentLength, done) -> {
                    info.setProgress(contentLength, bytesRead);
                    mainHandler.post(() -> callback.updateProgress(contentLength, bytesRead));
                }))
                .build();
        Request request = new Request.Builder().url(info.getUrl()).build();
        downloadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(info, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so it reaches onError through the
                    // same catch; a 404 gives "HTTP 404 for " followed by the url.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + info.getUrl());
                    }
                    // Precondition: the save path is set before start.
                    File file = new File(info.getSavePath());
                    File dir = file.getParentFile();
                    if (dir != null) {
                        // The result is ignored; if the folder cannot be made, opening the sink
                        // below throws an IOException and ends in onError.
                        dir.mkdirs();
                    }
                    // try-with-resources flushes and closes the file before success is reported;
                    // an existing file is truncated.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(response.body().source());
                    }
                    finish(info, null);
                } catch (IOException e) {
                    finish(info, e);
                } finally {
                    // Runs on every path, including the error status whose body is never read.
                    response.close();
                }
            }
        });
    }

    /**
     * A single post keeps onSuccess or onError and then onComplete back to back on the main
     * thread.
     */
    private void finish(DownloadInfo info, Throwable error) {
        FileCallback<DownloadInfo> callback = info.getCallback();
        mainHandler.post(() -> {
            if (error == null) {
                callback.onSuccess(info);
            } else {
                callback.onError(error);
            }
            callback.onComplete();
        });
    }
}
