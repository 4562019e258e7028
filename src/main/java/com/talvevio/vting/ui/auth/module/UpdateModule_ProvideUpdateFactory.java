/*
 * Dagger factory that exposes the view held by an UpdateModule. Both get and the static proxy call
 * provideUpdate and throw with the message shown if it returns null, because that provider method
 * is not marked Nullable. The same module instance is reused on every call, so every call returns
 * the same stored view.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.contract.UpdateContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateModule_ProvideUpdateFactory implements Factory<UpdateContract.UpdateView> {
  private final UpdateModule module;

  public UpdateModule_ProvideUpdateFactory(UpdateModule module) {
    this.module = module;
  }

  @Override
  public UpdateContract.UpdateView get() {
    return Preconditions.checkNotNull(module.provideUpdate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateModule_ProvideUpdateFactory create(UpdateModule module) {
    return new UpdateModule_ProvideUpdateFactory(module);
  }

  public static UpdateContract.UpdateView proxyProvideUpdate(UpdateModule instance) {
    return Preconditions.checkNotNull(instance.provideUpdate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
