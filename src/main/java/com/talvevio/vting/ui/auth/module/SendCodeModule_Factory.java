/*
 * Dagger factory that builds a new SendCodeModule on every get call, asking the supplied provider
 * for the view each time; the static create method is how this factory gets wired into the graph.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.contract.SendCodeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCodeModule_Factory implements Factory<SendCodeModule> {
  private final Provider<SendCodeContract.SendCodeView> viewProvider;

  public SendCodeModule_Factory(Provider<SendCodeContract.SendCodeView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SendCodeModule get() {
    return new SendCodeModule(viewProvider.get());
  }

  public static SendCodeModule_Factory create(Provider<SendCodeContract.SendCodeView> viewProvider) {
    return new SendCodeModule_Factory(viewProvider);
  }
}
