/*
 * Dagger members injector that sets ValidateCodeActivity.mPresenter to a SendCodePresenter from a
 * Provider; injectMPresenter writes the field directly, so it must stay visible within this
 * package.
 */
package com.talvevio.vting.ui.auth.view;

import com.talvevio.vting.ui.auth.presenter.SendCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValidateCodeActivity_MembersInjector
    implements MembersInjector<ValidateCodeActivity> {
  private final Provider<SendCodePresenter> mPresenterProvider;

  public ValidateCodeActivity_MembersInjector(Provider<SendCodePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ValidateCodeActivity> create(
      Provider<SendCodePresenter> mPresenterProvider) {
    return new ValidateCodeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ValidateCodeActivity instance) {
    // Fetches a presenter from the provider on each injection and stores it in the activity.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      ValidateCodeActivity instance, SendCodePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
