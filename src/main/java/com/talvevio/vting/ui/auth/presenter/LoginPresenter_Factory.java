/*
 * Dagger factory that builds a new LoginPresenter on every get call, asking the supplied provider
 * for the login activity each time; the static create method is how it gets wired in.
 */
package com.talvevio.vting.ui.auth.presenter;

import com.talvevio.vting.ui.auth.view.LoginActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginActivity> viewProvider;

  public LoginPresenter_Factory(Provider<LoginActivity> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LoginPresenter get() {
    return new LoginPresenter(viewProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<LoginActivity> viewProvider) {
    return new LoginPresenter_Factory(viewProvider);
  }
}
