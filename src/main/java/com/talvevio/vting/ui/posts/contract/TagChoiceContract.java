package com.talvevio.vting.ui.posts.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.posts.TagModel;

import java.util.List;

/**
 * Picking a tag: the popular tags, or those matching a search. Both reach the view through
 * onLoadedList.
 */
public interface TagChoiceContract {
    interface View extends IView {
        void onLoadedList(List<TagModel> tags);
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void list(int offset, int limit);

        public abstract void search(String query, int offset, int limit);
    }
}
