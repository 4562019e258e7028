/*
 * Creates TalvevioCategoryPresenter instances for Dagger, taking the fragment that is passed in as
 * the view from the injected provider.
 */
package com.talvevio.vting.ui.talvevio.presenter;

import com.talvevio.vting.ui.talvevio.view.TalvevioCategoryFragment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalvevioCategoryPresenter_Factory implements Factory<TalvevioCategoryPresenter> {
  private final Provider<TalvevioCategoryFragment> viewProvider;

  public TalvevioCategoryPresenter_Factory(Provider<TalvevioCategoryFragment> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public TalvevioCategoryPresenter get() {
    // Each call builds a new presenter and asks the provider for the view at that moment.
    return new TalvevioCategoryPresenter(viewProvider.get());
  }

  public static TalvevioCategoryPresenter_Factory create(Provider<TalvevioCategoryFragment> viewProvider) {
    return new TalvevioCategoryPresenter_Factory(viewProvider);
  }
}
