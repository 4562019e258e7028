/*
 * Holds one post as returned by the service and wraps the service calls that list, fetch, search,
 * like, favorite and delete posts. Each static call builds a request from
 * APIService.createVtingService() and passes it with the caller's Observer to the inherited
 * toSubscribe, so results arrive asynchronously through that observer. Instance methods turn
 * fields into display text and convert the post into a PostsModel for screens that take that type,
 * while equality and hashing follow the id field.
 */
package com.talvevio.vting.model.vtingposts;

import com.base.library.utils.DateUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.BaseServiceModel;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.DisplayableItem;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.CommentModel;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.VoiceModel;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.List;

public class VtingPostsModel extends BaseServiceModel implements DisplayableItem, Serializable {
    public boolean isSelected;
    public String id;
    public String greenComment;
    public Constant.GreenStatus green;
    public String permlink;
    public int userId;
    public VoiceModel voice;
    public UserModel user;
    public int commentCount;
    public int likeCount;
    public int version;
    public int categoryId;
    public String title;
    public String createdAt;
    public String updatedAt;
    public String deletedAt;
    public List<ImageModel> images;
    public List<CommentModel> previewComments;
    public int favoriteCount;
    public boolean hasLiked;
    public boolean isFavored;

    /**
     * Offset 0 (the first page) sends true as the fourth request argument and any later offset
     * sends false; the two calls are otherwise identical.
     */
    public static void list(int categoryId, int offset, int limit, Observer observer) {
        if (offset == 0) {
            toSubscribe(APIService.createVtingService().list(categoryId, offset, limit, true), observer);
        } else {
            toSubscribe(APIService.createVtingService().list(categoryId, offset, limit, false), observer);
        }
    }

    public static void details(String id, Observer observer) {
        toSubscribe(APIService.createVtingService().details(id), observer);
    }

    /**
     * The flag is the current state: true sends the unlike request, false sends the like request.
     */
    public static void like(String id, boolean isLike, Observer observer) {
        if (isLike) {
            toSubscribe(APIService.createVtingService().unlike(id), observer);
        } else {
            toSubscribe(APIService.createVtingService().like(id), observer);
        }
    }

    public static void delete(VtingPostsModel model, Observer subscriber) {
        toSubscribe(APIService.createVtingService().delete(model.id), subscriber);
    }

    /**
     * Unlike like(), the flag here is the wanted state: true sends favorite, false sends
     * unfavorite.
     */
    public static void favorites(String id, boolean isFavor, Observer observer) {
        if (isFavor) {
            toSubscribe(APIService.createVtingService().favorite(id), observer);
        } else {
            toSubscribe(APIService.createVtingService().unfavorite(id), observer);
        }
    }

    public static void search(String key, int categoryId, int offset, Observer subscriber) {
        toSubscribe(APIService.createVtingService().search(key, categoryId, offset), subscriber);
    }

    /**
     * Two posts are equal when their id strings match, so list lookups and removals treat separate
     * copies of the same post as one; a non-post argument falls back to the inherited comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VtingPostsModel) {
            VtingPostsModel item = (VtingPostsModel) obj;
            return this.id.equals(item.id);
        }
        return super.equals(obj);
    }

    /**
     * Hashes the id to stay consistent with equals; only a null id falls back to the inherited
     * hash.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }

    /**
     * Parses createdAt and returns DateUtils' relative time-span text for it.
     */
    public String getCreateAt() {
        return DateUtils.getTimeSpan(DateUtils.parseDate(createdAt));
    }

    /**
     * Removes only the first preview comment whose id matches, then stops, so any later entry with
     * the same id stays.
     */
    public void removePreviewComment(CommentModel comment) {
        for (int i = 0; i < previewComments.size(); i++) {
            if (previewComments.get(i).id.equals(comment.id)) {
                previewComments.remove(previewComments.get(i));
                break;
            }
        }
    }

    /**
     * Maps green to a localized label: block and block_ai share one text, review and pass_ai share
     * another, pass has its own, and null or any unlisted value gives an empty string.
     */
    public String getGreenStatusText() {
        if (green == null) {
            return "";
        }
        switch (green) {
            case block:
            case block_ai:
                return VTApplication.getInstance().getString(R.string.vting_green_block);
            case review:
            case pass_ai:
                return VTApplication.getInstance().getString(R.string.vting_green_review);
            case pass:
                return VTApplication.getInstance().getString(R.string.vting_green_pass);
        }
        return "";
    }

    /**
     * Builds a new PostsModel tagged vtingPost from the shared fields; the image and comment lists
     * are assigned by reference, so both objects see later changes to them, and title, categoryId,
     * favoriteCount and the other timestamps are not carried over.
     */
    public PostsModel toPostsModel() {
        PostsModel postsModel = new PostsModel();
        postsModel.id = this.id;
        postsModel.voice = this.voice;
        postsModel.user = this.user;
        postsModel.images = this.images;
        postsModel.commentCount = this.commentCount;
        postsModel.likeCount = this.likeCount;
        postsModel.isSelected = this.isSelected;
        postsModel.createdAt = this.createdAt;
        postsModel.permlink = this.permlink;
        postsModel.previewComments = this.previewComments;
        postsModel.hasLiked = this.hasLiked;
        postsModel.hasFavorited = this.isFavored;
        postsModel.green = this.green;
        postsModel.type = Constant.FavoriteType.vtingPost;
        return postsModel;
    }
}
