package com.talvevio.vting.model.event;

import com.talvevio.vting.model.posts.PostsModel;

/**
 * Carries the post model whose like state changed.
 */
public class OnPostLikeEvent {

    public PostsModel model;

    public OnPostLikeEvent(PostsModel model) {
        this.model = model;
    }
}
