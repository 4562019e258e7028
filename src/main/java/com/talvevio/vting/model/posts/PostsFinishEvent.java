/*
 * Event type with no fields, so an instance carries nothing beyond its class.
 */
package com.talvevio.vting.model.posts;

public class PostsFinishEvent {

    public PostsFinishEvent() {
    }
}
