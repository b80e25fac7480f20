/*
 * Adapts NetworkModule's Retrofit builder creation to a Dagger factory. Each get pulls a client
 * from the supplied provider and passes it to the module, so the builder is bound to whichever
 * client that provider yields.
 */
package com.brirelin.libcore.http.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RetrofitFactory implements Factory<Retrofit.Builder> {
    private final NetworkModule networkModule;

    // In the injection component this is the cached client provider, so every builder made here
    // shares that one client.
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitFactory(NetworkModule networkModule,
                           Provider<OkHttpClient> okHttpClientProvider) {
        this.networkModule = networkModule;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit.Builder get() {
        return provideRetrofitBuilderChecked(networkModule, okHttpClientProvider.get());
    }

    public static RetrofitFactory create(NetworkModule networkModule,
                                         Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(networkModule, okHttpClientProvider);
    }

    // Throws with the given message when the module returns a null builder.
    public static Retrofit.Builder provideRetrofitBuilderChecked(
            NetworkModule networkModule, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNull(networkModule.createRetrofitBuilder(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
