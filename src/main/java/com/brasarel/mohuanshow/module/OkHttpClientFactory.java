/*
 * Dagger factory for the OkHttpClient binding: each get calls NetworkModule.provideOkHttpClient,
 * which builds a new client every time, and fails with NullPointerException if the module returns
 * null.
 */
package com.brasarel.mohuanshow.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public OkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule module) {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
