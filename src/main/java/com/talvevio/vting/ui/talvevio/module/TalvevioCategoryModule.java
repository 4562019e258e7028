package com.talvevio.vting.ui.talvevio.module;

import com.talvevio.vting.ui.talvevio.view.TalvevioCategoryFragment;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the TalvevioCategoryFragment it was built with to the injection graph.
 */
@Module
public class TalvevioCategoryModule {
    private TalvevioCategoryFragment mView;

    public TalvevioCategoryModule(TalvevioCategoryFragment view) {
        mView = view;
    }

    @Provides
    TalvevioCategoryFragment provideVtinsCategoryView() {
        return mView;
    }
}
