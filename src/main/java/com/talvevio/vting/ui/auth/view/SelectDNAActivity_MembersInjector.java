/*
 * Sets the presenter field of a SelectDNAActivity from a Dagger provider. Each injectMembers call
 * fetches one DNAPresenter from the provider and writes it through the static injectMPresenter.
 * That assignment reaches the field directly, so the field must stay non-private and in this
 * package.
 */
package com.talvevio.vting.ui.auth.view;

import com.talvevio.vting.ui.auth.presenter.DNAPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectDNAActivity_MembersInjector implements MembersInjector<SelectDNAActivity> {
  private final Provider<DNAPresenter> mPresenterProvider;

  public SelectDNAActivity_MembersInjector(Provider<DNAPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectDNAActivity> create(
      Provider<DNAPresenter> mPresenterProvider) {
    return new SelectDNAActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectDNAActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SelectDNAActivity instance, DNAPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
