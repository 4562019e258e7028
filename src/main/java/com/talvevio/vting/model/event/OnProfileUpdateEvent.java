package com.talvevio.vting.model.event;

import com.talvevio.vting.model.auth.UserModel;

/**
 * Carries the user model after a profile update.
 */
public class OnProfileUpdateEvent {
    public UserModel model;

    public OnProfileUpdateEvent(UserModel model) {
        this.model = model;
    }
}
