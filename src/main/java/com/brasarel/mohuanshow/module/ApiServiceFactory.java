/*
 * Dagger factory for the ApiClient binding: each get asks the OkHttpClient provider for a client
 * and passes it to NetworkModule.provideApiService.
 */
package com.brasarel.mohuanshow.module;

import com.brasarel.mohuanshow.api.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiServiceFactory implements Factory<ApiClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiServiceFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiClient get() {
    return provideApiService(module, okHttpClientProvider.get());
  }

  public static ApiClient provideApiService(NetworkModule module, OkHttpClient okHttpClient) {
    // Throws NullPointerException with this message if the module yields null, since the binding
    // is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideApiService(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
