/*
 * Dagger Factory for the TalvevioComposeActivity held by a TalvevioPostModule. Both get() and the
 * static proxy throw NullPointerException when the module hands back null.
 */
package com.talvevio.vting.ui.talvevio.module;

import com.talvevio.vting.ui.talvevio.view.TalvevioComposeActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TalvevioPostModule_ProvidePostTalvevioViewFactory implements Factory<TalvevioComposeActivity> {
  private final TalvevioPostModule module;

  public TalvevioPostModule_ProvidePostTalvevioViewFactory(TalvevioPostModule module) {
    // Holds the module, and each get() reads the module's current value.
    this.module = module;
  }

  @Override
  public TalvevioComposeActivity get() {
    return Preconditions.checkNotNull(module.providePostTalvevioView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TalvevioPostModule_ProvidePostTalvevioViewFactory create(TalvevioPostModule module) {
    return new TalvevioPostModule_ProvidePostTalvevioViewFactory(module);
  }

  /**
   * Does the same as get(), for callers holding a module instance instead of a factory.
   */
  public static TalvevioComposeActivity proxyProvidePostTalvevioView(TalvevioPostModule instance) {
    return Preconditions.checkNotNull(instance.providePostTalvevioView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
