package com.talvevio.vting.model.common;

import com.talvevio.vting.ui.posts.view.SearchActivity;

/**
 * Pairs a search mode with the title text shown for it, set once through the constructor.
 */
public class SearchTitleModel {
    public SearchActivity.Mode mode;
    public String title;

    public SearchTitleModel(SearchActivity.Mode mode, String title) {
        this.mode = mode;
        this.title = title;
    }
}
