package com.talvevio.vting.model.event;

import com.talvevio.vting.model.posts.CommentModel;
import com.talvevio.vting.model.posts.PostsModel;

/**
 * Carries a post and a comment, flagging whether the comment was added or removed.
 */
public class OnPostCommentedEvent {
    public PostsModel postsModel;
    public CommentModel comment;
    /**
     * Stays false with the two-argument constructor, so that form always means a new comment; pass
     * true through the three-argument constructor for a deletion.
     */
    public boolean isDelete = false;

    public OnPostCommentedEvent(PostsModel postsModel, CommentModel comment) {
        this.postsModel = postsModel;
        this.comment = comment;
    }

    public OnPostCommentedEvent(PostsModel postsModel, CommentModel comment, boolean isDelete) {
        this.postsModel = postsModel;
        this.comment = comment;
        this.isDelete = isDelete;
    }
}
