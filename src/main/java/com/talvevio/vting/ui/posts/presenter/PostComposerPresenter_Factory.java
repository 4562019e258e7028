/*
 * Dagger factory that builds a new PostComposerPresenter on each get(), passing the activity the
 * view provider returns at that moment; create() only wraps the constructor.
 */
package com.talvevio.vting.ui.posts.presenter;

import com.talvevio.vting.ui.posts.view.PostComposerActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostComposerPresenter_Factory implements Factory<PostComposerPresenter> {
  private final Provider<PostComposerActivity> viewProvider;

  public PostComposerPresenter_Factory(Provider<PostComposerActivity> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public PostComposerPresenter get() {
    return new PostComposerPresenter(viewProvider.get());
  }

  public static PostComposerPresenter_Factory create(Provider<PostComposerActivity> viewProvider) {
    return new PostComposerPresenter_Factory(viewProvider);
  }
}
