package com.talvevio.vting.model.event;

import com.talvevio.vting.model.posts.PostsModel;

/**
 * Carries the post model that was deleted.
 */
public class OnPostDeleteEvent {

    public PostsModel model;

    public OnPostDeleteEvent(PostsModel model) {
        this.model = model;
    }
}
