/*
 * Builds the default OkHttp client and Retrofit builder used by the injection setup. The client
 * gets long timeouts, a header interceptor, body logging in debug builds, and custom trust
 * material when configured. The Retrofit builder adds RxJava 2 call adapting and Gson conversion
 * on top of a given client.
 */
package com.brirelin.libcore.http.module;

import com.brirelin.libcore.CoreConfig;
import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.net.SslUtils;
import com.brirelin.libcore.net.rest.interceptor.HeaderInterceptor;

import com.brirelin.libcore.net.rest.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The default NetworkModule.
 * If <code>CoreConfig</code> provides non-null ssl certificate streams for an https base url,
 * the default ssl factory will be built with config's certificates.
 */
public class NetworkModule {

    public OkHttpClient createOkHttpClient() {
        // Each of the three timeouts is two minutes. The header interceptor is added first, so it
        // runs before the debug logging interceptor sees the request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor());

        CoreConfig config = CoreManager.getInstance().getConfig();
        if (config.isDebug()) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        // Only https base URLs with certificate streams get the custom socket factory. The
        // hostname verifier simply delegates to the platform default.
        if (config.getBaseUrl().startsWith("https") && config.getCertificates() != null) {
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }).sslSocketFactory(SslUtils.createSslSocketFactory(config.getCertificates()));
        }

        return builder.build();
    }

    /**
     * The client is set here, and ServiceFactory sets it again before building.
     */
    public Retrofit.Builder createRetrofitBuilder(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient);
    }
}
