/*
 * Dagger factory that builds a new DNAPresenter on every get call, asking the supplied provider
 * for the DNA view each time; the static create method is how it gets wired in.
 */
package com.talvevio.vting.ui.auth.presenter;

import com.talvevio.vting.ui.auth.contract.DNAContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DNAPresenter_Factory implements Factory<DNAPresenter> {
  private final Provider<DNAContract.DNAView> viewProvider;

  public DNAPresenter_Factory(Provider<DNAContract.DNAView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DNAPresenter get() {
    return new DNAPresenter(viewProvider.get());
  }

  public static DNAPresenter_Factory create(Provider<DNAContract.DNAView> viewProvider) {
    return new DNAPresenter_Factory(viewProvider);
  }
}
