/*
 * Holds the SearchActivity passed to the constructor and hands that same instance out whenever a
 * SearchActivity is requested from the dependency graph.
 */
package com.talvevio.vting.ui.posts.module;

import com.talvevio.vting.ui.posts.view.SearchActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class PostSearchModule {
    private SearchActivity mView;

    public PostSearchModule(SearchActivity view) {
        mView = view;
    }

    @Provides
    SearchActivity provideSearchView() {
        return mView;
    }
}
