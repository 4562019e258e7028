package com.talvevio.vting.model.event;

import com.talvevio.vting.model.posts.CommentModel;

/**
 * Like the post comment event, but identifies the post by id string only.
 */
public class OnVtingCommentedEvent {
    public String postId;
    public CommentModel comment;
    /**
     * The two-argument constructor leaves this false; only the three-argument form can mark a
     * deletion.
     */
    public boolean isDelete = false;

    public OnVtingCommentedEvent(String postId, CommentModel comment) {
        this.postId = postId;
        this.comment = comment;
    }

    public OnVtingCommentedEvent(String postId, CommentModel comment, boolean isDelete) {
        this.postId = postId;
        this.comment = comment;
        this.isDelete = isDelete;
    }
}
