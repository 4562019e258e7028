/*
 * Holds the TagChoiceActivity passed to the constructor and hands that same instance out whenever
 * a TagChoiceActivity is requested from the dependency graph.
 */
package com.talvevio.vting.ui.posts.module;

import com.talvevio.vting.ui.posts.view.TagChoiceActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class TagChoiceModule {
    private TagChoiceActivity mView;

    public TagChoiceModule(TagChoiceActivity view) {
        mView = view;
    }

    @Provides
    TagChoiceActivity provideTagChoiceView() {
        return mView;
    }
}
