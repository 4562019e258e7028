/*
 * Sets ForgetPasswordActivity's presenter field from a Provider. create wraps the provider, and
 * each injectMembers call asks it for a SendCodePresenter and writes that value directly into the
 * field, so the field cannot be private.
 */
package com.talvevio.vting.ui.auth.view;

import com.talvevio.vting.ui.auth.presenter.SendCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordActivity_MembersInjector
    implements MembersInjector<ForgetPasswordActivity> {
  private final Provider<SendCodePresenter> mPresenterProvider;

  public ForgetPasswordActivity_MembersInjector(Provider<SendCodePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ForgetPasswordActivity> create(
      Provider<SendCodePresenter> mPresenterProvider) {
    return new ForgetPasswordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Assigns a given presenter directly, without going through a Provider.
   */
  public static void injectMPresenter(ForgetPasswordActivity instance, SendCodePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
