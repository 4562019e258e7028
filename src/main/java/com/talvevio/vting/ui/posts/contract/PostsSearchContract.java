package com.talvevio.vting.ui.posts.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.ui.posts.view.SearchActivity;
import com.talvevio.vting.ui.posts.view.adapter.SearchViewMoreDelegate.SearchViewMore;

import java.util.List;

/**
 * Search of posts or vting posts together with users and groups. The results are mixed lists of
 * titles, items and view-more rows.
 */
public interface PostsSearchContract {
    interface View extends IView {
        void onListLoaded(boolean isRefresh, List<Object> list);

        /**
         * Shown before anything is searched.
         */
        void onSuggested(List<Object> list);
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void refresh(String keyword, SearchActivity.Mode mode);

        public abstract void loadMore(String keyword, SearchActivity.Mode mode);

        public abstract void loadSuggestedUsers();

        /**
         * Lists only the users or only the groups matching keyword.
         */
        public abstract void viewMoreRefresh(SearchViewMore.Type type, String keyword);

        public abstract void viewMoreLoadMore(SearchViewMore.Type type, String keyword);
    }
}
