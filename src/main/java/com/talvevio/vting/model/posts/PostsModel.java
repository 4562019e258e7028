/*
 * Models a post for display and provides static calls that send post requests. Each static method
 * builds a request from APIService's posts service and passes it, with the caller's observer, to
 * toSubscribe. Instance methods build display and share text from the tags, voice and moderation
 * fields. copy makes a shallow duplicate whose lists and nested objects stay shared with the
 * source. Equality rests on id, user and createdAt only.
 */
package com.talvevio.vting.model.posts;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.base.library.utils.DateUtils;
import com.google.gson.annotations.SerializedName;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.BaseServiceModel;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.DisplayableItem;
import com.talvevio.vting.model.auth.UserModel;

import io.reactivex.Observer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostsModel extends BaseServiceModel implements DisplayableItem, Serializable {
    public String id;
    public UserModel user;
    /**
     * Starts as the post favorite type unless set otherwise.
     */
    public Constant.FavoriteType type = Constant.FavoriteType.post;
    public VoiceModel voice;
    public List<ImageModel> images;
    private List<String> tags;
    public int likeCount;
    public Double latitude;
    public Double longitude;
    public String addressName;
    public boolean hasLiked;
    /**
     * Gson fills this from the JSON key isFavored.
     */
    @SerializedName("isFavored")
    public boolean hasFavorited;
    public int commentCount;
    public boolean hasMoreComments;
    public List<CommentModel> previewComments;
    public String createdAt;
    public String displayScope = "public";
    /**
     * Starts as an empty list rather than null; displayScope likewise starts as "public".
     */
    public List<UserModel> likedUsers = new ArrayList<>();
    public List<Integer> displayToUserIds;
    public String permlink;
    /**
     * copy does not set this field, so a copy holds 0 here.
     */
    public int imageIndex = 0;
    public boolean isSelected;
    public Constant.GreenStatus green;

    /**
     * Only rankType 0 sends true as the third argument; any other rank sends false. Example:
     * rankType 2, page 1 requests list(2, 1, false).
     */
    public static void list(int rankType, int page, Observer observer) {
        if (rankType == 0)
            toSubscribe(APIService.createPostsService().list(rankType, page, true), observer);
        else
            toSubscribe(APIService.createPostsService().list(rankType, page, false), observer);
    }

    public static void list(Integer id, int offset, int limit, Observer<List<PostsModel>> observer) {
        toSubscribe(APIService.createPostsService().getById(id, offset, limit), observer);
    }

    /**
     * A true flag sends the unlike request and false sends like, which is the opposite of
     * favorites below, where true sends favorite.
     */
    public static void like(String postId, boolean like, Observer observer) {
        if (like) {
            toSubscribe(APIService.createPostsService().unlike(postId), observer);
        } else {
            toSubscribe(APIService.createPostsService().like(postId), observer);
        }
    }

    public static void favorites(String postid, boolean favorite, Observer observer) {
        if (favorite) {
            toSubscribe(APIService.createPostsService().favorite(postid), observer);
        } else {
            toSubscribe(APIService.createPostsService().unfavorite(postid), observer);
        }
    }

    public static void delete(String postId, Observer observer) {
        toSubscribe(APIService.createPostsService().delete(postId), observer);
    }

    public static void details(String postId, Observer observer) {
        toSubscribe(APIService.createPostsService().details(postId), observer);
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Builds "#tag " for each tag and colors each leading '#'. It returns an empty string when
     * tags is null and an empty span string for an empty list.
     */
    public CharSequence getTagsSpannable() {
        if (tags == null)
            return "";
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            strBuilder.append("#");
            strBuilder.append(tags.get(i));
            strBuilder.append(" ");
        }
        SpannableString spannableString = new SpannableString(strBuilder.toString());
        int start = 0;
        for (String str : tags) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#de1111"));
            // The span covers only this tag's '#', found by walking the built text in order.
            spannableString.setSpan(colorSpan, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Each entry takes up the tag's length plus two characters, the '#' and the trailing
            // space. Example: tags a and bc give "#a #bc " with spans at 0 and 3.
            start += str.length() + 2;
        }
        return spannableString;
    }

    public String getShareContent() {

        // Uses the voice text only when voice exists, its text is non-empty and hideText is false.
        // The tag string follows with no separator, so text hi with tag x gives "hi#x ".
        String textContent = (voice != null && !TextUtils.isEmpty(voice.text) && !voice.hideText) ? voice.text : "";
        return textContent + getShareTag();
    }

    /**
     * Same "#tag " layout as getTagsSpannable but without spans, and empty for a null or empty tag
     * list.
     */
    private String getShareTag() {
        if (this.tags == null || this.tags.size() <= 0)
            return "";
        StringBuilder strBuilder = new StringBuilder();
        if (tags == null)
            return "";
        for (int i = 0; i < tags.size(); i++) {
            strBuilder.append("#");
            strBuilder.append(tags.get(i));
            strBuilder.append(" ");
        }
        return strBuilder.toString();
    }

    public String getCreateAt() {
        return DateUtils.getTimeSpan(DateUtils.parseDate(this.createdAt));
    }

    /**
     * Removes the first preview comment whose id equals the given comment's id, then stops. It
     * expects previewComments and every stored id to be non-null. Nothing changes when no id
     * matches.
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
     * Maps the moderation status to a string resource. review and pass_ai share one text, block
     * and block_ai share another, and pass has its own. A null or any other status gives an empty
     * string.
     */
    public String getGreenStatusText() {
        if (this.green == null)
            return "";

        switch (this.green) {
            case review:
            case pass_ai:
                return VTApplication.getInstance().getString(R.string.vting_green_review);
            case block:
            case block_ai:
                return VTApplication.getInstance().getString(R.string.vting_green_block);
            case pass:
                return VTApplication.getInstance().getString(R.string.vting_green_pass);
            default:
        }
        return "";
    }

    @Override
    public String toString() {
        return "PostsModel{" +
                "id='" + id + '\'' +
                ", user=" + user +
                ", voice=" + voice +
                ", images=" + images +
                ", tags=" + tags +
                ", likeCount=" + likeCount +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", addressName='" + addressName + '\'' +
                ", hasLiked=" + hasLiked +
                ", hasFavorited=" + hasFavorited +
                ", commentCount=" + commentCount +
                ", hasMoreComments=" + hasMoreComments +
                ", previewComments=" + previewComments +
                ", createdAt='" + createdAt + '\'' +
                ", displayScope='" + displayScope + '\'' +
                ", displayToUserIds=" + displayToUserIds +
                ", permlink='" + permlink + '\'' +
                ", isSelected=" + isSelected +
                ", green=" + green +
                "} " + super.toString();
    }

    /**
     * Uses instanceof, so subclass instances can compare equal. TextUtils.equals treats two null
     * ids or dates as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PostsModel))
            return false;

        return TextUtils.equals(id, ((PostsModel) o).id)
                && (user == null ? ((PostsModel) o).user == null : user.equals(((PostsModel) o).user))
                && TextUtils.equals(createdAt, ((PostsModel) o).createdAt);
    }

    @Override
    public int hashCode() {
        // Hashes only id and createdAt, which equals also checks, so equal posts always get equal
        // hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        return result;
    }

    public PostsModel copy() {
        // Every field is assigned by reference, so lists such as images, tags, previewComments and
        // likedUsers are shared, and edits through one model show in the other.
        PostsModel copy = new PostsModel();
        copy.id = id;
        copy.user = user;
        copy.type = type;
        copy.voice = voice;
        copy.images = images;
        copy.tags = tags;
        copy.latitude = latitude;
        copy.longitude = longitude;
        copy.addressName = addressName;
        copy.createdAt = createdAt;
        copy.displayScope = displayScope;
        copy.permlink = permlink;

        copy.likeCount = likeCount;
        copy.commentCount = commentCount;
        copy.hasLiked = hasLiked;
        copy.hasFavorited = hasFavorited;
        copy.hasMoreComments = hasMoreComments;
        copy.previewComments = previewComments;
        copy.likedUsers = likedUsers;
        copy.displayToUserIds = displayToUserIds;
        copy.isSelected = isSelected;
        copy.green = green;
        return copy;
    }
}
