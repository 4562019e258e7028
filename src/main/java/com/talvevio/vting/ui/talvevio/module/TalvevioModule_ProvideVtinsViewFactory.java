/*
 * Dagger Factory for the TalvevioFragment held by a TalvevioModule. Both get() and the static
 * proxy throw NullPointerException if the module returns null.
 */
package com.talvevio.vting.ui.talvevio.module;

import com.talvevio.vting.ui.talvevio.view.TalvevioFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TalvevioModule_ProvideVtinsViewFactory implements Factory<TalvevioFragment> {
  private final TalvevioModule module;

  public TalvevioModule_ProvideVtinsViewFactory(TalvevioModule module) {
    this.module = module;
  }

  @Override
  public TalvevioFragment get() {
    // Asks the module on every call instead of caching the result.
    return Preconditions.checkNotNull(module.provideVtinsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TalvevioModule_ProvideVtinsViewFactory create(TalvevioModule module) {
    return new TalvevioModule_ProvideVtinsViewFactory(module);
  }

  /**
   * Does the same check as get(), on an instance passed in directly.
   */
  public static TalvevioFragment proxyProvideVtinsView(TalvevioModule instance) {
    return Preconditions.checkNotNull(instance.provideVtinsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
