/*
 * OkHttp interceptor that rewrites each request URL with extra query parameters: every entry from
 * CoreManager's params map, then a token parameter when a token is set.
 */
package com.brirelin.libcore.net.rest.interceptor;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.brirelin.libcore.CoreManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();
        HttpUrl.Builder urlBuilder = origin.url().newBuilder();

        String token = CoreManager.getInstance().getToken();
        ArrayMap<String, String> paramsMap = CoreManager.getInstance().getParams();


        if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                // addQueryParameter appends rather than replaces, so a key already in the URL ends
                // up twice.
                urlBuilder.addQueryParameter(key, paramsMap.get(key));
            }
        }

        // Skipped when the token is null or empty.
        if (!TextUtils.isEmpty(token)) {
            urlBuilder.addQueryParameter("token", token);
        }

        Request request = origin.newBuilder().url(urlBuilder.build()).build();

        return chain.proceed(request);

    }

}
