/*
 * Creates TalvevioPresenter instances for Dagger, and each get() builds a new presenter around the
 * fragment returned by the injected provider.
 */
package com.talvevio.vting.ui.talvevio.presenter;

import com.talvevio.vting.ui.talvevio.view.TalvevioFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalvevioPresenter_Factory implements Factory<TalvevioPresenter> {
  private final Provider<TalvevioFragment> viewProvider;

  public TalvevioPresenter_Factory(Provider<TalvevioFragment> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public TalvevioPresenter get() {
    return new TalvevioPresenter(viewProvider.get());
  }

  public static TalvevioPresenter_Factory create(Provider<TalvevioFragment> viewProvider) {
    return new TalvevioPresenter_Factory(viewProvider);
  }
}
