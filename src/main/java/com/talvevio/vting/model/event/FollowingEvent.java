package com.talvevio.vting.model.event;

import com.talvevio.vting.model.auth.UserModel;

/**
 * Carries a user and whether that user is now followed (true) or unfollowed.
 */
public class FollowingEvent {
    public UserModel model;
    public boolean follow;

    public FollowingEvent(UserModel model, boolean follow) {
        this.follow = follow;
        this.model = model;
    }
}
