/*
 * Defines the view and presenter pair for one category's post list. The presenter's list loads a
 * page for a category, and the view's listed callback receives the posts together with a list of
 * media data.
 */
package com.talvevio.vting.ui.talvevio.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.talvevio.media.model.MediaData;

import java.util.List;

public interface TalvevioCategoryContract {
    interface View extends IView {
        /**
         * categoryId comes back with the results so the view can match them to the category it
         * asked for.
         */
        void listed(int categoryId, List<VtingPostsModel> vtingPostsModels, List<MediaData> mediaDatas);
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void favorite(VtingPostsModel vtingPostsModel);

        public abstract void like(VtingPostsModel vtingPostsModel);

        /**
         * Order is categoryId, size, page, with size before page, unlike
         * TalvevioContract.categories.
         */
        public abstract void list(int categoryId,int size,int page);
    }
}
