/*
 * Resets a password with a verification code, and registers new users, through the auth service. A
 * successful reset calls onUpdate. A successful registration stores the returned user as the
 * application's current user before calling onRegistered. Errors from either request reach the
 * view as the throwable's message.
 */
package com.talvevio.vting.ui.auth.presenter;

import com.base.library.utils.StringUtils;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.auth.contract.UpdateContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UpdatePresenter extends UpdateContract.Presenter {
    private UpdateContract.UpdateView mView;

    @Inject
    public UpdatePresenter(UpdateContract.UpdateView view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void update(String phoneOrMail, String newPass, String code) {
        Map<String, String> params = new HashMap<>();
        // The account is keyed as phone if it is a mobile number, otherwise as email if it is a
        // mail address; if it is neither, the request goes out without either key.
        if (StringUtils.isMobileNumber(phoneOrMail)) {
            params.put("phone", phoneOrMail);
        } else if (StringUtils.isEmail(phoneOrMail)) {
            params.put("email", phoneOrMail);
        }
        params.put("newPassword", newPass);
        // newPassword and verificationCode are added whatever the account check found.
        params.put("verificationCode", code);

        Observable<Map<String, String>> ob = APIService.createAuthService().resetWithCode(params);

        autoDisposable(ob, new Observer<Map<String, String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Map<String, String> result) {
                mView.onUpdate();
            }
        });
    }

    @Override
    public void register(Map<String, String> params) {
        // The params map is passed to register unchanged; this presenter adds no fields of its
        // own.
        Observable<UserModel> ob = APIService.createAuthService().register(params);
        autoDisposable(ob, new Observer<UserModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(UserModel result) {
                VTApplication.getInstance().setUser(result);
                mView.onRegistered();
            }
        });
    }
}
