/*
 * Wires network objects into base activities and fragments. The builder collects an app module and
 * a network module, and supplies a default network module when none is set. The component turns
 * the network module's two factories into caching providers. Each inject call builds a new
 * ServiceFactory from those providers and hands it to the matching injector helper, so every
 * screen gets the same client and builder instances.
 */
package com.brirelin.libcore.http.component;

import com.brirelin.libcore.http.ServiceFactory;
import com.brirelin.libcore.http.module.AppModule;
import com.brirelin.libcore.http.module.NetworkModule;
import com.brirelin.libcore.http.module.OkHttpClientFactory;
import com.brirelin.libcore.http.module.RetrofitFactory;
import com.brirelin.libcore.ui.BaseActivity;
import com.brirelin.libcore.ui.BaseActivityInjector;
import com.brirelin.libcore.ui.BaseFragment;
import com.brirelin.libcore.ui.BaseFragmentInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class InjectorComponent implements Injector {
    private final AppModule appModule;
    /**
     * Wrapped in DoubleCheck, so the first get creates the client and later calls reuse it.
     */
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Retrofit.Builder> retrofitBuilderProvider;

    public static Builder builder() {
        return new Builder();
    }

    private InjectorComponent(AppModule appModule, NetworkModule networkModule) {
        this.appModule = appModule;
        initialize(appModule, networkModule);
    }

    /**
     * Called once per injection. The ServiceFactory itself is new each time, but the client and
     * builder it holds come from the cached providers.
     */
    private ServiceFactory createServiceFactory() {
        return new ServiceFactory(this.okHttpClientProvider.get(), this.retrofitBuilderProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModule, final NetworkModule networkModule) {
        // The client provider must exist before the Retrofit provider is made, because the
        // Retrofit factory draws its client from it. As a result both end up sharing one cached
        // client.
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule));
        this.retrofitBuilderProvider = DoubleCheck.provider(RetrofitFactory.create(networkModule, okHttpClientProvider));
    }

    @Override
    public void inject(BaseActivity injectee) {
        injectActivity(injectee);
    }

    @Override
    public void inject(BaseFragment injectee) {
        injectFragment(injectee);
    }

    private BaseActivity injectActivity(BaseActivity injectee) {
        BaseActivityInjector.setPresenter(injectee, createServiceFactory());
        return injectee;
    }

    private BaseFragment injectFragment(BaseFragment injectee) {
        BaseFragmentInjector.setPresenter(injectee, createServiceFactory());
        return injectee;
    }

    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;

        private Builder() {
        }

        public Builder setAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder setNetworkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public Injector build() {
            // Fails when setAppModule was not called. The network module, by contrast, falls back
            // to a default instance.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new InjectorComponent(appModule, networkModule);
        }
    }
}
