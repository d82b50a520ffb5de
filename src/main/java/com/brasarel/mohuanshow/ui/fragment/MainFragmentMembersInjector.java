/*
 * Sets a MainFragment's presenter field to a ClassifyPresenter. injectMembers takes one instance
 * from the provider on each call and passes it to the static injectPresenter, which writes the
 * field directly, so that field must be reachable from this package.
 */
package com.brasarel.mohuanshow.ui.fragment;

import com.brasarel.mohuanshow.presenter.ClassifyPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MainFragmentMembersInjector implements MembersInjector<MainFragment> {
  private final Provider<ClassifyPresenter> presenterProvider;

  public MainFragmentMembersInjector(Provider<ClassifyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    injectPresenter((MainFragment) instance, (ClassifyPresenter) presenterProvider.get());
  }

  public static void injectPresenter(MainFragment instance, ClassifyPresenter presenter) {
    instance.presenter = presenter;
  }
}
