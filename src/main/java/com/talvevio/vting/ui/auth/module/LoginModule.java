/*
 * Dagger module that keeps the LoginActivity given to its constructor and supplies that same
 * activity wherever it is injected.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.view.LoginActivity;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class LoginModule {
    private LoginActivity mView;

    @Inject
    public LoginModule(LoginActivity view) {
        mView = view;
    }

    @Provides
    LoginActivity provideLoginView() {
        return mView;
    }
}
