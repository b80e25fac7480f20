/*
 * Adapts NetworkModule's client creation to a Dagger factory, building a fresh client on every get
 * and rejecting a null result.
 */
package com.brirelin.libcore.http.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule networkModule;

    public OkHttpClientFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    @Override
    public OkHttpClient get() {
        return provideClientChecked(networkModule);
    }

    public static OkHttpClientFactory create(NetworkModule networkModule) {
        return new OkHttpClientFactory(networkModule);
    }

    // Throws with the given message if createOkHttpClient returns null. The injection component
    // wraps this factory in a caching provider, so it runs only once there.
    public static OkHttpClient provideClientChecked(NetworkModule networkModule) {
        return Preconditions.checkNotNull(networkModule.createOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
