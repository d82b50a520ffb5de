/*
 * Sets a VideoFragment's presenter field to a VideoPresenter. injectMembers takes one instance
 * from the provider on each call and hands it to the static injectDependency, which assigns the
 * field directly, so the field must be visible within this package.
 */
package com.brasarel.mohuanshow.ui.fragment;

import com.brasarel.mohuanshow.presenter.VideoPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class VideoFragmentMembersInjector implements MembersInjector<VideoFragment> {
  private final Provider<VideoPresenter> presenterProvider;

  public VideoFragmentMembersInjector(Provider<VideoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    injectDependency((VideoFragment) instance, (VideoPresenter) presenterProvider.get());
  }

  public static void injectDependency(VideoFragment instance, VideoPresenter dependency) {
    instance.presenter = dependency;
  }
}
