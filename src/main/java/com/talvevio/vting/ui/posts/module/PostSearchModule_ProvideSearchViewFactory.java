/*
 * Supplies a SearchActivity by asking a PostSearchModule for it, through either the instance
 * method get or the static proxyProvideSearchView. Both pass the module's result through
 * Preconditions.checkNotNull, so a null view fails at once with a NullPointerException carrying
 * the given message and never reaches the code that requested it.
 */
package com.talvevio.vting.ui.posts.module;

import com.talvevio.vting.ui.posts.view.SearchActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostSearchModule_ProvideSearchViewFactory implements Factory<SearchActivity> {
  private final PostSearchModule module;

  public PostSearchModule_ProvideSearchViewFactory(PostSearchModule module) {
    this.module = module;
  }

  @Override
  public SearchActivity get() {
    return Preconditions.checkNotNull(
        module.provideSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PostSearchModule_ProvideSearchViewFactory create(PostSearchModule module) {
    return new PostSearchModule_ProvideSearchViewFactory(module);
  }

  public static SearchActivity proxyProvideSearchView(PostSearchModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
