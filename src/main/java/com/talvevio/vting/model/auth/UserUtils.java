/*
 * Checks that a comment, its user and that user's id are all present.
 */
package com.talvevio.vting.model.auth;

import com.talvevio.vting.model.posts.CommentModel;

public class UserUtils {
    static public boolean isValidUserModel(CommentModel comment) {
        return comment != null && comment.user != null && comment.user.id != null;
    }
}
