/*
 * Wraps another ResponseBody: content type and length pass straight through, while source()
 * builds, once, a buffered source over a counting ForwardingSource. Each read adds its byte count
 * to a running total and reports to the listener the total, the declared length, and whether that
 * read hit end of stream (-1).
 */
package com.brirelin.libcore.net.file.download.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 带下载进度监听的ResponseBody
 */

public class ProgressResponseBody extends ResponseBody {
    private ProgressListener listener;
    private ResponseBody body;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.body = responseBody;
        this.listener =listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once and cached, so the counter inside the wrapper covers every read
        // of this body; building a new one would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    /**
     * 用ForwardingSource包装源Source，每次read之后对bytesRead进行累加，
     * 并调用监听器，告诉他当前读的字节数
     * @param source Source
     * @return Source
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long bytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                //返回-1 或者读取的字节数
                long bytesReadTemp = super.read(sink, byteCount);
                //bytesRead 为该 responseBody 的当前读取的字节数 包括之前调用本read方法的字节数
                bytesRead += bytesReadTemp != -1 ? bytesReadTemp : 0;
                //回调当前已读取的字节数、总大小以及是否读取完毕
                if (listener != null) {
                    // done is true only on the read that returns -1; for example, reads of 4096,
                    // 1024, then -1 report totals 4096, 5120, 5120 with done false, false, true.
                    listener.onProgress(bytesRead, body.contentLength(), bytesReadTemp == -1);
                }
                return bytesReadTemp;
            }
        };
    }
}
