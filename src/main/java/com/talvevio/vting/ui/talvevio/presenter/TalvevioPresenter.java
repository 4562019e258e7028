/*
 * Fetches the category list for a scope from the vting service and passes it to the view through
 * onCategoriesLoaded; failures are ignored and the view gets no callback.
 */
package com.talvevio.vting.ui.talvevio.presenter;

import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.vtingposts.CategoryModel;
import com.talvevio.vting.ui.talvevio.contract.TalvevioContract;
import com.talvevio.vting.ui.talvevio.view.TalvevioFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class TalvevioPresenter extends TalvevioContract.Presenter {
    private TalvevioContract.View mView;

    @Inject
    public TalvevioPresenter(TalvevioFragment view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void categories(int scope, int refresh) {
        // The third argument is true only when scope is 0; scope and refresh are also passed
        // through unchanged.
        autoDisposable(APIService.createVtingService().categories(scope, refresh, scope == 0), new Observer<List<CategoryModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CategoryModel> value) {
                mView.onCategoriesLoaded(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
