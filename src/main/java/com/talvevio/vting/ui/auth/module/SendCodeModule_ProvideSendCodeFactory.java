/*
 * Dagger factory that exposes the view held by a SendCodeModule. Both get and the static proxy
 * call provideSendCode and throw with the message shown if it returns null, because that provider
 * method is not marked Nullable. The same module instance is reused on every call, so every call
 * returns the same stored view instance.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.contract.SendCodeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SendCodeModule_ProvideSendCodeFactory implements Factory<SendCodeContract.SendCodeView> {
  private final SendCodeModule module;

  public SendCodeModule_ProvideSendCodeFactory(SendCodeModule module) {
    this.module = module;
  }

  @Override
  public SendCodeContract.SendCodeView get() {
    return Preconditions.checkNotNull(module.provideSendCode(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SendCodeModule_ProvideSendCodeFactory create(SendCodeModule module) {
    return new SendCodeModule_ProvideSendCodeFactory(module);
  }

  public static SendCodeContract.SendCodeView proxyProvideSendCode(SendCodeModule instance) {
    return Preconditions.checkNotNull(instance.provideSendCode(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
