/*
 * Supplies the application-wide Context and ApiClient by delegating each getter to static provider
 * factories over two module objects fixed at construction. The AppModule must be set on the
 * Builder. The NetworkModule is optional and defaults to a new one. Neither getter stores its
 * result, so each getApi() call goes back through both factories.
 */
package com.brasarel.mohuanshow.component;

import android.content.Context;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.module.ApiServiceFactory;
import com.brasarel.mohuanshow.module.AppModule;
import com.brasarel.mohuanshow.module.ContextProviderFactory;
import com.brasarel.mohuanshow.module.NetworkModule;
import com.brasarel.mohuanshow.module.OkHttpClientFactory;

import dagger.internal.Preconditions;

public final class DaggerAppComponent implements AppComponent {
    private final AppModule appModule;
    private final NetworkModule apiModule;

    private DaggerAppComponent(AppModule appModule, NetworkModule apiModule) {
        this.appModule = appModule;
        this.apiModule = apiModule;
    }

    public static DaggerAppComponent.Builder builder() {
        return new DaggerAppComponent.Builder();
    }

    @Override
    public ApiClient getApi() {
        // Builds the OkHttp client from apiModule first, then passes it with the same module to
        // the API factory. Repeated calls repeat both steps.
        return ApiServiceFactory.provideApiService(this.apiModule, OkHttpClientFactory.provideOkHttpClient(this.apiModule));
    }

    @Override
    public Context getContext() {
        return ContextProviderFactory.provideContext(this.appModule);
    }

    public static final class Builder {
        private AppModule appModule;
        private NetworkModule apiModule;

        private Builder() {
        }

        /**
         * Null is rejected here with a NullPointerException; leaving the module unset instead
         * fails later in build().
         */
        public DaggerAppComponent.Builder setAppModule(AppModule module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerAppComponent.Builder setApiModule(NetworkModule module) {
            this.apiModule = Preconditions.checkNotNull(module);
            return this;
        }

        public AppComponent build() {
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            // A missing NetworkModule is filled with a default, whereas a missing AppModule has
            // already failed on the line above.
            if (this.apiModule == null) {
                this.apiModule = new NetworkModule();
            }

            return new DaggerAppComponent(this.appModule, this.apiModule);
        }
    }
}
