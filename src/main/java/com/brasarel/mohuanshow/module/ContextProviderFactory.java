/*
 * Dagger factory for the Context binding: each get calls AppModule.getContext and rejects a null
 * result with NullPointerException, so the module must be built with a non-null context.
 */
package com.brasarel.mohuanshow.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory<Context> {
  private final AppModule module;

  public ContextProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static Context provideContext(AppModule module) {
    return Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
