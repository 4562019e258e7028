/*
 * Dagger factory that builds a new LoginModule on every get call, asking the supplied provider for
 * the activity each time; the static create method is how it gets wired in.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.view.LoginActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModule_Factory implements Factory<LoginModule> {
  private final Provider<LoginActivity> viewProvider;

  public LoginModule_Factory(Provider<LoginActivity> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LoginModule get() {
    return new LoginModule(viewProvider.get());
  }

  public static LoginModule_Factory create(Provider<LoginActivity> viewProvider) {
    return new LoginModule_Factory(viewProvider);
  }
}
