package com.talvevio.vting.model.event;

import com.talvevio.vting.model.posts.PostsModel;

/**
 * Carries a post model whose favorite state is being signalled.
 */
public class OnFavoriteEvent {

    public PostsModel model;

    public OnFavoriteEvent(PostsModel model) {
        this.model = model;
    }
}
