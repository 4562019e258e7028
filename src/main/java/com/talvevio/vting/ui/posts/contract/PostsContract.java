package com.talvevio.vting.ui.posts.contract;

import com.base.library.model.Constant;
import com.talvevio.vting.app.presenter.PostsActionPresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.auth.UserModel;

import java.util.List;

/**
 * A list of posts (moments, favorites, vting posts, nearby, friends). The presenter inherits like,
 * favorite, delete and follow from PostsActionPresenter.
 */
public interface PostsContract {
    interface View extends IView {
        void onListLoaded(List<Object> list, boolean isRefresh);

        /**
         * index is where the suggested users row goes in the list.
         */
        void onSuggestedRefreshed(List<UserModel> list, int index);
    }

    abstract class Presenter extends PostsActionPresenter {
        public Presenter(IView view) {
            super(view);
        }

        /**
         * id is the user whose posts are listed, where the mode needs one.
         */
        public abstract void refresh(Constant.RequestMode state, int id);

        public abstract void loadMore(Constant.RequestMode state, int id);
    }
}
