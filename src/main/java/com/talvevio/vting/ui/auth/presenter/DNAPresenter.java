/*
 * Sends the current user's tags to the user service. Once the server answers, the presenter copies
 * the tags into the in-memory user and tells the view. The request runs on the IO scheduler and
 * its results are delivered on the Android main thread, so the view callbacks can touch the UI.
 */
package com.talvevio.vting.ui.auth.presenter;

import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.auth.contract.DNAContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class DNAPresenter extends DNAContract.Presenter {

    private DNAContract.DNAView mDNAView;

    @Inject
    public DNAPresenter(DNAContract.DNAView view) {
        super(view);
        mDNAView = view;
    }

    @Override
    public void update(List<String> tags) {
        // Only id and tags are set on the outgoing model, so the request carries the current
        // user's id together with the new tags.
        UserModel model = new UserModel();
        model.id = VTApplication.getInstance().getUser_2().id;
        model.tags = tags;
        APIService.createUserService().updateMe(model).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UserModel userModel) {
                        // The cached user is changed only in onNext, so a failed request leaves
                        // its tags as they were.
                        VTApplication.getInstance().getUser_2().tags = tags;
                        mDNAView.onUpdate();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mDNAView.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
