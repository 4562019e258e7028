/*
 * Dagger factory that builds a TagChoicePresenter from the activity its provider returns; each get
 * call asks the provider again and constructs a new presenter.
 */
package com.talvevio.vting.ui.posts.presenter;

import com.talvevio.vting.ui.posts.view.TagChoiceActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagChoicePresenter_Factory implements Factory<TagChoicePresenter> {
  private final Provider<TagChoiceActivity> viewProvider;

  public TagChoicePresenter_Factory(Provider<TagChoiceActivity> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public TagChoicePresenter get() {
    return new TagChoicePresenter(viewProvider.get());
  }

  public static TagChoicePresenter_Factory create(Provider<TagChoiceActivity> viewProvider) {
    return new TagChoicePresenter_Factory(viewProvider);
  }
}
