/*
 * Sends a verification code to a phone number or mail address, using either the reset-code
 * endpoint or the regular-code endpoint of the auth service. Both public methods lead into one
 * private method that checks the address first. On success the view gets back the original input
 * through onCodeSent, and errors reach it as the throwable's message.
 */
package com.talvevio.vting.ui.auth.presenter;

import com.base.library.utils.StringUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.auth.contract.SendCodeContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import javax.inject.Inject;

public class SendCodePresenter extends SendCodeContract.Presenter {
    private SendCodeContract.SendCodeView mView;

    @Inject
    public SendCodePresenter(SendCodeContract.SendCodeView view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void sendResetCode(String phoneOrMail) {
        onSendCode(phoneOrMail, true);
    }

    @Override
    public void sendCode(String phoneOrMail) {
        onSendCode(phoneOrMail, false);
    }

    /**
     * reset picks resetCode when true and sendCode when false; this flag is the only difference
     * between the two public methods.
     */
    private void onSendCode(final String phoneOrMail, boolean reset) {
        UserModel model = new UserModel();
        // The mobile-number check runs before the email check, so input that matches both goes
        // into phone. Input that matches neither shows a localized error and sends no request.
        if (StringUtils.isMobileNumber(phoneOrMail)) {
            model.phone = phoneOrMail;
        } else if (StringUtils.isEmail(phoneOrMail)) {
            model.email = phoneOrMail;
        } else {
            mView.onError(VTApplication.getInstance().getResources().getString(R.string.auth_toast_error_phone_or_mail));
            return;
        }
        Observable<Map<String, String>> ob = reset ?
                APIService.createAuthService().resetCode(model) : APIService.createAuthService().sendCode(model);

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
                // The result map is not read; only its arrival matters, and the view gets back the
                // address exactly as the user typed it.
                mView.onCodeSent(phoneOrMail);
            }
        });

    }
}
