/*
 * Defines the comment screen for one post. The presenter loads the post's details and pages of its
 * comments, and it likes, unlikes, adds or deletes a comment. The view has one callback per
 * action, and each comment callback hands back the CommentModel involved.
 */
package com.talvevio.vting.ui.talvevio.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.posts.CommentModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;

import java.util.List;

public interface VtingCommentContract {

    interface View extends IView {

        /**
         * The page number comes back with the list so the view knows which page these comments
         * belong to.
         */
        void onLoadedList(int page,List<CommentModel> commentModels);

        void onPostDetails(VtingPostsModel vtingPostsModel);

        /**
         * Like, cancel-like, comment and delete callbacks each return the affected CommentModel,
         * so the view can find that entry.
         */
        public void onLike(CommentModel commentModel);

        public void onCancelLike(CommentModel commentModel);

        public void onComment(CommentModel commentModel);

        public void onDelete(CommentModel commentModel);

    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        /**
         * Order is size then page, the reverse of TalvevioContract.categories(page, size); both are
         * int, so a swap compiles silently.
         */
        public abstract void list(String postId,int size,int page);

        public abstract void postDetails(String postId);

        /**
         * Each comment action takes the post id with the comment, giving the presenter both the
         * parent post and the target comment.
         */
        public abstract void like(String postId, CommentModel commentModel);

        public abstract void cancelLike(String postId, CommentModel commentModel);

        public abstract void comment(String postId, CommentModel commentModel);

        public abstract void delete(String postId, CommentModel commentModel);

    }
}
