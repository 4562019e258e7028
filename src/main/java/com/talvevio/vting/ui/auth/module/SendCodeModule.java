/*
 * Dagger module that keeps the send-code view given to its constructor and supplies that same
 * instance wherever the SendCodeView type is injected into a presenter.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.contract.SendCodeContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class SendCodeModule {

    private SendCodeContract.SendCodeView mView;

    @Inject
    public SendCodeModule(SendCodeContract.SendCodeView view) {
        this.mView = view;
    }

    @Provides
    public SendCodeContract.SendCodeView provideSendCode(){
        return mView;
    }
}
