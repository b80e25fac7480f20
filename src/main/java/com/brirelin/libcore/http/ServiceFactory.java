/*
 * Turns a shared OkHttp client and Retrofit builder into API service implementations, reading the
 * base URL from the core configuration.
 */
package com.brirelin.libcore.http;

import com.brirelin.libcore.CoreManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The ServiceFactory to create {@link Retrofit} api services
 */
public class ServiceFactory {
    OkHttpClient okHttpClient;
    Retrofit.Builder retrofitBuilder;

    public ServiceFactory(OkHttpClient okHttpClient, Retrofit.Builder retrofitBuilder) {
        this.okHttpClient = okHttpClient;
        this.retrofitBuilder = retrofitBuilder;
    }

    /**
     * Sets the client and the currently configured base URL on the stored builder at each call,
     * then builds a new Retrofit and asks it for the interface implementation.
     */
    public <T> T createService(Class<T> serviceClass) {
        return retrofitBuilder.client(okHttpClient)
                .baseUrl(CoreManager.getInstance().getConfig().getBaseUrl())
                .build()
                .create(serviceClass);
    }
}
