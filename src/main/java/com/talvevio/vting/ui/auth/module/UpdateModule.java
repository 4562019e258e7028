/*
 * Dagger module that keeps the update view given to its constructor and supplies that same
 * instance wherever the UpdateView type is injected.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.contract.UpdateContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class UpdateModule {
    private UpdateContract.UpdateView mView;

    @Inject
    public UpdateModule(UpdateContract.UpdateView view) {
        mView = view;
    }

    @Provides
    public UpdateContract.UpdateView provideUpdate() {
        return mView;
    }
}
