/*
 * Dagger factory that builds a new UpdatePresenter on every get call, asking the supplied provider
 * for the update view each time; the static create method is how it gets wired in.
 */
package com.talvevio.vting.ui.auth.presenter;

import com.talvevio.vting.ui.auth.contract.UpdateContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePresenter_Factory implements Factory<UpdatePresenter> {
  private final Provider<UpdateContract.UpdateView> viewProvider;

  public UpdatePresenter_Factory(Provider<UpdateContract.UpdateView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public UpdatePresenter get() {
    return new UpdatePresenter(viewProvider.get());
  }

  public static UpdatePresenter_Factory create(Provider<UpdateContract.UpdateView> viewProvider) {
    return new UpdatePresenter_Factory(viewProvider);
  }
}
