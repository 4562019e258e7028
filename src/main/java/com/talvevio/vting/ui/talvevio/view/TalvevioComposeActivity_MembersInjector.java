/*
 * Sets the compose activity's presenter from a Dagger provider. injectMembers asks the provider
 * for a presenter on every call and hands it to the static setter, which writes the field
 * directly. Injection must happen before the activity reads mPresenter.
 */
package com.talvevio.vting.ui.talvevio.view;

import com.talvevio.vting.ui.talvevio.presenter.TalvevioPostPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TalvevioComposeActivity_MembersInjector implements MembersInjector<TalvevioComposeActivity> {
  private final Provider<TalvevioPostPresenter> mPresenterProvider;

  public TalvevioComposeActivity_MembersInjector(Provider<TalvevioPostPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TalvevioComposeActivity> create(
      Provider<TalvevioPostPresenter> mPresenterProvider) {
    return new TalvevioComposeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TalvevioComposeActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Being static, it can also be called with any presenter instance, without going through the
   * provider.
   */
  public static void injectMPresenter(TalvevioComposeActivity instance,
      TalvevioPostPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
