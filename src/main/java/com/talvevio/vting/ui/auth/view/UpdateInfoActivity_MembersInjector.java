/*
 * Dagger members injector that sets UpdateInfoActivity.mPresenter from a Provider; because
 * injectMPresenter assigns the field directly from the same package, mPresenter cannot be private.
 */
package com.talvevio.vting.ui.auth.view;

import com.talvevio.vting.ui.auth.presenter.UpdatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateInfoActivity_MembersInjector implements MembersInjector<UpdateInfoActivity> {
  private final Provider<UpdatePresenter> mPresenterProvider;

  public UpdateInfoActivity_MembersInjector(Provider<UpdatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UpdateInfoActivity> create(
      Provider<UpdatePresenter> mPresenterProvider) {
    return new UpdateInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UpdateInfoActivity instance) {
    // Asks the provider for a presenter on each call and stores it in the activity.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      UpdateInfoActivity instance, UpdatePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
