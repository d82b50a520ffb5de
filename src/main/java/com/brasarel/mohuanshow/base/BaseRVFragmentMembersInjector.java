/*
 * Dagger members injector that sets BaseRVFragment's presenter field, from the Provider in
 * injectMembers or from a given value in injectPresenter; the adapter type T2 plays no part in it.
 */
package com.brasarel.mohuanshow.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRVFragmentMembersInjector<T1 extends BasePresenter, T2>
    implements MembersInjector<BaseRVFragment<T1, T2>> {
  private final Provider<T1> presenterProvider;

  public BaseRVFragmentMembersInjector(Provider<T1> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseRVFragment<T1, T2> instance) {
    // get() is called once for each fragment injected.
    instance.presenter = presenterProvider.get();
  }

  public static <T1 extends BasePresenter, T2> void injectPresenter(BaseRVFragment<T1, T2> instance,
      T1 presenter) {
    instance.presenter = presenter;
  }
}
