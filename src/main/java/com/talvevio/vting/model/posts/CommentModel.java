/*
 * Models a comment plus the state it needs as a row in a comment list. getPreviewReplies turns the
 * stored preview replies into sub rows tied to this comment by changing the reply objects in
 * place, which also changes their equals and hashCode results. equals and hashCode compare the
 * content fields and type, but ignore offset, position, loading and loadMoreModel.
 */
package com.talvevio.vting.model.posts;

import com.base.library.utils.DateUtils;
import com.talvevio.vting.model.auth.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentModel implements Serializable {

    public String text;
    public VoiceModel voice;
    public List<ImageModel> images;
    public Integer replyTo;
    public String replyToUsername;
    public Integer id;
    public UserModel user;
    public boolean hasLiked;
    public int likeCount;
    private String createdAt;
    /**
     * Read only through getPreviewReplies, which rewrites each element's type and replyTo.
     */
    private List<CommentModel> previewReplies;


    /**
     * Row kind, one of the TYPE_ constants; it starts as TYPE_MAIN and takes part in equals and
     * hashCode.
     */
    public int type = 0;
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_SUB = 1;
    public static final int TYPE_LOAD_MORE = 2;
    /**
     * offset, position, loading and loadMoreModel are list state only and appear in none of
     * equals, hashCode or toString.
     */
    public int offset = 0;
    public int position = 0;
    public boolean loading = false;
    public CommentModel loadMoreModel;


    /**
     * Parses the raw createdAt string with DateUtils, then formats it as a relative time span.
     */
    public String getCreateAt() {
        return DateUtils.getTimeSpan(DateUtils.parseDate(this.createdAt));
    }

    /**
     * Returns a new list on each call, but it holds the same reply objects. A null or empty source
     * gives an empty list, never null.
     */
    public List<CommentModel> getPreviewReplies() {
        List list = new ArrayList();
        CommentModel previewReply;
        if (previewReplies != null && previewReplies.size() > 0) {
            for (Iterator iter = previewReplies.iterator(); iter.hasNext(); ) {
                previewReply = (CommentModel) iter.next();
                // Marks each reply as a sub row in place and points its replyTo at this comment's
                // id, so anyone holding those replies sees the change.
                previewReply.type = TYPE_SUB;
                previewReply.replyTo = this.id;
                list.add(previewReply);
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentModel that = (CommentModel) o;

        if (hasLiked != that.hasLiked) return false;
        if (likeCount != that.likeCount) return false;
        if (type != that.type) return false;
        if (text != null ? !text.equals(that.text) : that.text != null)
            return false;
        if (voice != null ? !voice.equals(that.voice) : that.voice != null)
            return false;
        if (images != null ? !images.equals(that.images) : that.images != null)
            return false;
        if (replyTo != null ? !replyTo.equals(that.replyTo) : that.replyTo != null)
            return false;
        if (replyToUsername != null ? !replyToUsername.equals(that.replyToUsername) : that.replyToUsername != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (user != null ? !user.equals(that.user) : that.user != null) return false;
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null)
            return false;
        // List.equals compares the nested preview replies one by one with their own equals.
        return previewReplies != null ? previewReplies.equals(that.previewReplies) : that.previewReplies == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals checks, in a fixed order with factor 31, so equal
        // comments get equal hashes.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (voice != null ? voice.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        result = 31 * result + (replyTo != null ? replyTo.hashCode() : 0);
        result = 31 * result + (replyToUsername != null ? replyToUsername.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (hasLiked ? 1 : 0);
        result = 31 * result + likeCount;
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (previewReplies != null ? previewReplies.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "CommentModel{" +
                "text='" + text + '\'' +
                ", voice=" + voice +
                ", images=" + images +
                ", replyTo=" + replyTo +
                ", replyToUsername='" + replyToUsername + '\'' +
                ", id=" + id +
                ", user=" + user +
                ", hasLiked=" + hasLiked +
                ", likeCount=" + likeCount +
                ", createdAt='" + createdAt + '\'' +
                ", previewReplies=" + previewReplies +
                ", type=" + type +
                '}';
    }
}
