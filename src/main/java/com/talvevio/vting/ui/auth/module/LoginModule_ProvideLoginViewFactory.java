/*
 * Dagger factory that exposes the LoginActivity held by a LoginModule. Both get and the static
 * proxy call provideLoginView and throw with the message shown if it returns null, because that
 * provider method is not marked Nullable. The same module instance is reused on every call, so
 * every call returns the same stored activity.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.view.LoginActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideLoginViewFactory implements Factory<LoginActivity> {
  private final LoginModule module;

  public LoginModule_ProvideLoginViewFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoginActivity get() {
    return Preconditions.checkNotNull(module.provideLoginView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginModule_ProvideLoginViewFactory create(LoginModule module) {
    return new LoginModule_ProvideLoginViewFactory(module);
  }

  public static LoginActivity proxyProvideLoginView(LoginModule instance) {
    return Preconditions.checkNotNull(instance.provideLoginView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
