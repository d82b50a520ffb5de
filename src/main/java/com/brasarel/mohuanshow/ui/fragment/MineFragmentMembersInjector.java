/*
 * Sets a MineFragment's presenter field to a CoinsPresenter. injectMembers takes one instance from
 * the provider on each call and hands it to the static injectPresenter, which assigns the field
 * directly, so the field must be visible within this package.
 */
package com.brasarel.mohuanshow.ui.fragment;

import com.brasarel.mohuanshow.presenter.CoinsPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MineFragmentMembersInjector implements MembersInjector<MineFragment> {
  private final Provider<CoinsPresenter> presenterProvider;

  public MineFragmentMembersInjector(Provider<CoinsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MineFragment instance) {
    injectPresenter((MineFragment) instance, (CoinsPresenter) presenterProvider.get());
  }

  public static void injectPresenter(MineFragment instance, CoinsPresenter presenter) {
    instance.presenter = presenter;
  }
}
