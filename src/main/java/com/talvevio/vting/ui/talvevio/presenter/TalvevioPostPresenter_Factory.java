/*
 * Creates TalvevioPostPresenter instances for Dagger, and each get() builds a new presenter with
 * the compose activity currently supplied by the injected provider as its view.
 */
package com.talvevio.vting.ui.talvevio.presenter;

import com.talvevio.vting.ui.talvevio.view.TalvevioComposeActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalvevioPostPresenter_Factory implements Factory<TalvevioPostPresenter> {
  private final Provider<TalvevioComposeActivity> viewProvider;

  public TalvevioPostPresenter_Factory(Provider<TalvevioComposeActivity> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public TalvevioPostPresenter get() {
    return new TalvevioPostPresenter(viewProvider.get());
  }

  public static TalvevioPostPresenter_Factory create(Provider<TalvevioComposeActivity> viewProvider) {
    return new TalvevioPostPresenter_Factory(viewProvider);
  }
}
