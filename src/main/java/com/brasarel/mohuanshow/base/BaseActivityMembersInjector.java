/*
 * Dagger members injector that fills BaseActivity's presenter field, either from the Provider in
 * injectMembers or from a given value in the static injectPresenter.
 */
package com.brasarel.mohuanshow.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector<T extends BasePresenter> implements
    MembersInjector<BaseActivity<T>> {
  private final Provider<T> presenterProvider;

  public BaseActivityMembersInjector(Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseActivity<T> instance) {
    // Each injection calls get() again, so whether activities share one presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static <T extends BasePresenter> void injectPresenter(BaseActivity<T> instance,
      T presenter) {
    instance.presenter = presenter;
  }
}
