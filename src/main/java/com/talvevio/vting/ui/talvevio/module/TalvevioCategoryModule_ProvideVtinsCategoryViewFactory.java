/*
 * Dagger Factory for the fragment held by a TalvevioCategoryModule. Both get() and the static
 * proxy call the module's provide method and throw NullPointerException with the given message if
 * it returns null.
 */
package com.talvevio.vting.ui.talvevio.module;

import com.talvevio.vting.ui.talvevio.view.TalvevioCategoryFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TalvevioCategoryModule_ProvideVtinsCategoryViewFactory implements Factory<TalvevioCategoryFragment> {
  private final TalvevioCategoryModule module;

  /**
   * Keeps the module, so each get() returns whatever that module now holds.
   */
  public TalvevioCategoryModule_ProvideVtinsCategoryViewFactory(TalvevioCategoryModule module) {
    this.module = module;
  }

  @Override
  public TalvevioCategoryFragment get() {
    return Preconditions.checkNotNull(module.provideVtinsCategoryView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TalvevioCategoryModule_ProvideVtinsCategoryViewFactory create(TalvevioCategoryModule module) {
    return new TalvevioCategoryModule_ProvideVtinsCategoryViewFactory(module);
  }

  /**
   * Does the same as get() for a module instance passed in directly.
   */
  public static TalvevioCategoryFragment proxyProvideVtinsCategoryView(TalvevioCategoryModule instance) {
    return Preconditions.checkNotNull(instance.provideVtinsCategoryView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
