/*
 * OkHttp interceptor that lets the request through unchanged and returns the response with its
 * body wrapped in ProgressResponseBody. Reading that body then reports download progress to the
 * listener given at construction.
 */
package com.brirelin.libcore.net.file.download.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载进度拦截器：获取到源响应后，将源响应的body替换成自定义的ProgressResponseBody，
 * 因为这个ResponseBody的source方法流被重写了，读取时自然能知道下载进度。
 */

public class ProgressInterceptor implements Interceptor {

    /**
     * Handed to every wrapped body; it may be null, and ProgressResponseBody then skips the
     * callbacks.
     */
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //拿到我们的Request
        Request request = chain.request();
        Response response = chain.proceed(request);
        //把拿到的返回结果转换成可以带回进度回调的ProgressResponseBody
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}
