/*
 * Dagger factory that builds a new UpdateModule on every get call, asking the supplied provider
 * for the view each time; the static create method is how this factory gets wired in.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.contract.UpdateContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateModule_Factory implements Factory<UpdateModule> {
  private final Provider<UpdateContract.UpdateView> viewProvider;

  public UpdateModule_Factory(Provider<UpdateContract.UpdateView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public UpdateModule get() {
    return new UpdateModule(viewProvider.get());
  }

  public static UpdateModule_Factory create(Provider<UpdateContract.UpdateView> viewProvider) {
    return new UpdateModule_Factory(viewProvider);
  }
}
