package com.talvevio.vting.ui.posts.contract;

import com.talvevio.vting.app.presenter.UserActionPresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.posts.CommentModel;
import com.talvevio.vting.model.posts.VoiceModel;

import java.util.List;

/**
 * The comment screen of a post or a vting post. The presenter inherits follow from
 * UserActionPresenter, since the comment rows offer following their authors.
 */
public interface CommentContract {
    interface View extends IView {
        /**
         * comments holds only the rows of the page just loaded: comments, their preview replies
         * and the load-more rows after them.
         */
        void onListLoaded(boolean isRefresh, List<CommentModel> comments);

        /**
         * index is the list position of the load-more row the replies were asked for.
         */
        void onLoadReplies(List<CommentModel> replies, int index);

        void onComment(CommentModel model);

        void onDelete(CommentModel model);

        /**
         * model.hasLiked is already flipped when this is called.
         */
        void onLike(CommentModel model);
    }

    abstract class Presenter extends UserActionPresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void refresh(Constant.FavoriteType type, String objectId);

        public abstract void loadMore(Constant.FavoriteType type, String objectId);

        /**
         * item is the load-more row; its offset is the number of replies already shown.
         */
        public abstract void loadReplies(String objectId, CommentModel item);

        public abstract void like(Constant.FavoriteType type, String objectId, CommentModel item);

        public abstract void delete(Constant.FavoriteType type, String objectId, CommentModel item);

        /**
         * voiceModel is null for a text or image comment. replyToId is the id of the comment the
         * thread hangs on, null for a top-level comment.
         */
        public abstract void comment(Constant.FavoriteType type, String objectId, String replyToUserName,
                                     Integer replyToId, String text, String imageUri, VoiceModel voiceModel);
    }
}
