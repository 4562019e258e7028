/*
 * Dagger members injector for TalvevioFragment: it keeps a presenter provider and, on
 * injectMembers, takes a presenter from it and writes it into the fragment's package-visible
 * mPresenter field.
 */
package com.talvevio.vting.ui.talvevio.view;

import com.talvevio.vting.ui.talvevio.presenter.TalvevioPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TalvevioFragment_MembersInjector implements MembersInjector<TalvevioFragment> {
  private final Provider<TalvevioPresenter> mPresenterProvider;

  public TalvevioFragment_MembersInjector(Provider<TalvevioPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TalvevioFragment> create(Provider<TalvevioPresenter> mPresenterProvider) {
    return new TalvevioFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TalvevioFragment instance) {
    // Calls get() on every injection; whether that returns a new or a shared presenter depends on
    // the provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(TalvevioFragment instance, TalvevioPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
