/*
 * Pairs a presenter that requests a page of categories with a view that receives them through
 * onCategoriesLoaded.
 */
package com.talvevio.vting.ui.talvevio.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.vtingposts.CategoryModel;

import java.util.List;

public interface TalvevioContract {

    interface View extends IView {
        void onCategoriesLoaded(List<CategoryModel> categoryModels);
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        /**
         * Page comes before size, the reverse of the list methods in the other contracts; both are
         * int, so swapped arguments still compile.
         */
        public abstract void categories(int page,int size);
    }
}
