package com.talvevio.vting.ui.posts.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.assets.Category;

import java.util.List;

/**
 * The music album screen: the presenter loads every album category and hands the whole list to the
 * view.
 */
public interface AlbumContract {
    interface View extends IView {
        void onListLoaded(List<Category> list);
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void load();
    }
}
