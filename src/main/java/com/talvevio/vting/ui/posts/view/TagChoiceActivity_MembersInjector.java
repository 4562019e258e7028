/*
 * Dagger members injector that fills the presenter field of a TagChoiceActivity. create wraps a
 * provider, and injectMembers asks that provider for a presenter on each call and passes it to the
 * static setter, which assigns the field directly.
 */
package com.talvevio.vting.ui.posts.view;

import com.talvevio.vting.ui.posts.presenter.TagChoicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagChoiceActivity_MembersInjector implements MembersInjector<TagChoiceActivity> {
  private final Provider<TagChoicePresenter> mPresenterProvider;

  public TagChoiceActivity_MembersInjector(Provider<TagChoicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TagChoiceActivity> create(
      Provider<TagChoicePresenter> mPresenterProvider) {
    return new TagChoiceActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TagChoiceActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(TagChoiceActivity instance,
      TagChoicePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
