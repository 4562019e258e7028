/*
 * Fills RegisterActivity's mPresenter field from a presenter provider; the register component uses
 * it to inject the activity.
 */
package com.talvevio.vting.ui.auth.view;

import com.talvevio.vting.ui.auth.presenter.SendCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<SendCodePresenter> mPresenterProvider;

  public RegisterActivity_MembersInjector(Provider<SendCodePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<SendCodePresenter> mPresenterProvider) {
    return new RegisterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Takes a value from the provider on each call; whether it is a new presenter depends on how
    // the provider is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static so a presenter can be assigned directly without a provider.
   */
  public static void injectMPresenter(RegisterActivity instance, SendCodePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
