/*
 * Dagger module that keeps the DNA view given to its constructor and supplies that same instance
 * wherever the view type is injected.
 */
package com.talvevio.vting.ui.auth.module;

import com.talvevio.vting.ui.auth.contract.DNAContract;

import dagger.Provides;

import javax.inject.Inject;

@dagger.Module
public class DNAModule {
    private DNAContract.DNAView mView;

    @Inject
    public DNAModule(DNAContract.DNAView view) {
        this.mView = view;
    }

    @Provides
    public DNAContract.DNAView provideDNA() {
        return mView;
    }

}
