package com.talvevio.vting.model.event;

import com.talvevio.vting.model.vtingposts.VtingPostsModel;

/**
 * Carries the vting post model whose like state changed.
 */
public class OnVtingLikeEvent {
    public VtingPostsModel model;

    public OnVtingLikeEvent(VtingPostsModel model) {
        this.model = model;
    }
}
