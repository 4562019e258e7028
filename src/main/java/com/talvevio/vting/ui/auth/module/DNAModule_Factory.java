/*
 * Dagger factory that builds a new DNAModule on every get call, asking the supplied provider for
 * the view each time; the static create method is how it gets wired in.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.contract.DNAContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DNAModule_Factory implements Factory<DNAModule> {
  private final Provider<DNAContract.DNAView> viewProvider;

  public DNAModule_Factory(Provider<DNAContract.DNAView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DNAModule get() {
    return new DNAModule(viewProvider.get());
  }

  public static DNAModule_Factory create(Provider<DNAContract.DNAView> viewProvider) {
    return new DNAModule_Factory(viewProvider);
  }
}
