/*
 * Stand-in for the app's REST backend (see BackendServer): CommentService and VtingCommentService.
 * Post comments are threaded (a reply points at its thread's first comment) and listed oldest
 * first; vting post comments are flat and listed newest first.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Req;
import stub.backend.Store.Comment;
import stub.backend.Store.Image;
import stub.backend.Store.Item;
import stub.backend.Store.User;

import static stub.backend.BackendServer.str;

final class CommentHandler {
    private final Store mStore;

    CommentHandler(Store store) {
        mStore = store;
    }

    void register(BackendServer server) {
        for (String type : new String[]{"post", "vtingPost"}) {
            String comments = ("post".equals(type) ? "/v1/posts" : "/v1/vtingPosts") + "/{id}/comments";
            server.get(comments, req -> list(req, type));
            server.post(comments, req -> create(req, type));
            server.get(comments + "/{commentId}/replies", req -> {
                Comment root = comment(req, item(req, type));
                return json(BackendServer.page(mStore.replies(root), req.qInt("offset", 0), 10), req.user);
            });
            server.get(comments + "/{commentId}", req -> mStore.commentJson(comment(req, item(req, type)), req.user, true));
            server.delete(comments + "/{commentId}", req -> delete(req, type));
            server.post(comments + "/{commentId}/likes", req -> like(req, type, true));
            server.delete(comments + "/{commentId}/likes", req -> like(req, type, false));
        }
    }

    private Item item(Req req, String type) {
        return mStore.item(type, req.param(0), req.user);
    }

    private Comment comment(Req req, Item item) {
        Comment comment = mStore.comments.get(req.intParam(1));
        if (comment == null || !comment.targetType.equals(item.type()) || !comment.targetId.equals(item.id)) {
            throw new ApiError(404, "Comment not found");
        }
        return comment;
    }

    private List<Map<String, Object>> json(List<Comment> comments, User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment comment : comments) {
            list.add(mStore.commentJson(comment, viewer, true));
        }
        return list;
    }

    private Object list(Req req, String type) {
        List<Comment> top = mStore.topComments(item(req, type));
        if (!"post".equals(type)) {
            Collections.reverse(top);
        }
        return json(req.page(top), req.user);
    }

    private Object create(Req req, String type) {
        User me = req.member();
        Item item = item(req, type);
        JsonObject body = req.obj();
        Comment comment = new Comment();
        comment.text = str(body, "text");
        comment.voice = PostHandler.voice(body);
        List<Image> images = PostHandler.images(body);
        comment.images = images.isEmpty() ? null : images;
        if ((comment.text == null || comment.text.isEmpty()) && comment.voice == null && comment.images == null) {
            throw new ApiError(400, "A comment needs text, a voice or an image");
        }
        JsonElement replyTo = body.get("replyTo");
        if ("post".equals(type) && replyTo != null && !replyTo.isJsonNull()) {
            Comment target = mStore.comments.get(replyTo.getAsInt());
            if (target == null || !target.targetType.equals(type) || !target.targetId.equals(item.id)) {
                throw new ApiError(400, "The comment replied to is gone");
            }
            comment.replyTo = target.replyTo != null ? target.replyTo : target.id;
        }
        comment.replyToUsername = str(body, "replyToUsername");
        comment.id = ++mStore.lastCommentId;
        comment.targetType = type;
        comment.targetId = item.id;
        comment.userId = me.id;
        mStore.comments.put(comment.id, comment);
        return mStore.commentJson(comment, me, true);
    }

    /**
     * The comment's author, the post's author or an admin deletes a comment and its replies.
     */
    private Object delete(Req req, String type) {
        Item item = item(req, type);
        Comment comment = comment(req, item);
        User me = req.user;
        if (comment.userId != me.id && item.userId != me.id && !Store.isAdmin(me)) {
            throw new ApiError(403, "You can only delete your own comments");
        }
        Map<String, Object> json = mStore.commentJson(comment, me, false);
        mStore.comments.values().removeIf(c -> c.id == comment.id
                || (c.replyTo != null && c.replyTo == comment.id));
        return json;
    }

    private Object like(Req req, String type, boolean on) {
        User me = req.member();
        Comment comment = comment(req, item(req, type));
        if (on) {
            comment.likes.add(me.id);
        } else {
            comment.likes.remove(me.id);
        }
        return mStore.commentJson(comment, me, false);
    }
}
