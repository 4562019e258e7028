/*
 * Dagger factory that exposes the view held by a DNAModule. Both get and the static proxy call
 * provideDNA and throw with the message shown if it returns null, because the provider method is
 * not marked Nullable. The same module instance is reused on every call, so every call returns the
 * same stored view.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.contract.DNAContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DNAModule_ProvideDNAFactory implements Factory<DNAContract.DNAView> {
  private final DNAModule module;

  public DNAModule_ProvideDNAFactory(DNAModule module) {
    this.module = module;
  }

  @Override
  public DNAContract.DNAView get() {
    return Preconditions.checkNotNull(module.provideDNA(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DNAModule_ProvideDNAFactory create(DNAModule module) {
    return new DNAModule_ProvideDNAFactory(module);
  }

  public static DNAContract.DNAView proxyProvideDNA(DNAModule instance) {
    return Preconditions.checkNotNull(instance.provideDNA(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
