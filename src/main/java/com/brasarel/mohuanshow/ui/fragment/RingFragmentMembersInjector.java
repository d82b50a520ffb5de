/*
 * Sets a RingFragment's presenter field to a TypePresenter. injectMembers takes one instance from
 * the provider on each call and hands it to the static injectPresenter, which assigns the field
 * directly, so the field must be visible within this package.
 */
package com.brasarel.mohuanshow.ui.fragment;

import com.brasarel.mohuanshow.presenter.TypePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RingFragmentMembersInjector implements MembersInjector<RingFragment> {
  private final Provider<TypePresenter> presenterProvider;

  public RingFragmentMembersInjector(Provider<TypePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RingFragment instance) {
    injectPresenter((RingFragment) instance, (TypePresenter) presenterProvider.get());
  }

  public static void injectPresenter(RingFragment instance, TypePresenter presenter) {
    instance.presenter = presenter;
  }
}
