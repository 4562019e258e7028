/*
 * Supplies a TagChoiceActivity by asking a TagChoiceModule for it, through either the instance
 * method get or the static proxyProvideTagChoiceView. Both pass the module's result through
 * Preconditions.checkNotNull, so a null view fails at once with a NullPointerException carrying
 * the given message and never reaches the code that requested it.
 */
package com.talvevio.vting.ui.posts.module;

import com.talvevio.vting.ui.posts.view.TagChoiceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagChoiceModule_ProvideTagChoiceViewFactory
    implements Factory<TagChoiceActivity> {
  private final TagChoiceModule module;

  public TagChoiceModule_ProvideTagChoiceViewFactory(TagChoiceModule module) {
    this.module = module;
  }

  @Override
  public TagChoiceActivity get() {
    return Preconditions.checkNotNull(
        module.provideTagChoiceView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TagChoiceModule_ProvideTagChoiceViewFactory create(TagChoiceModule module) {
    return new TagChoiceModule_ProvideTagChoiceViewFactory(module);
  }

  public static TagChoiceActivity proxyProvideTagChoiceView(TagChoiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTagChoiceView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
