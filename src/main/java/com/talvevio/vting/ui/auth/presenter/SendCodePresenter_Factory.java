/*
 * Dagger factory that builds a new SendCodePresenter on every get call, asking the supplied
 * provider for the send-code view each time; the static create method is how it gets wired in.
 */
package com.talvevio.vting.ui.auth.presenter;

import com.talvevio.vting.ui.auth.contract.SendCodeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCodePresenter_Factory implements Factory<SendCodePresenter> {
  private final Provider<SendCodeContract.SendCodeView> viewProvider;

  public SendCodePresenter_Factory(Provider<SendCodeContract.SendCodeView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SendCodePresenter get() {
    return new SendCodePresenter(viewProvider.get());
  }

  public static SendCodePresenter_Factory create(Provider<SendCodeContract.SendCodeView> viewProvider) {
    return new SendCodePresenter_Factory(viewProvider);
  }
}
