package com.talvevio.vting.ui.talvevio.module;

import com.talvevio.vting.ui.talvevio.view.TalvevioFragment;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the TalvevioFragment it was built with to the injection graph.
 */
@Module
public class TalvevioModule {
    private TalvevioFragment mView;

    public TalvevioModule(TalvevioFragment view) {
        mView = view;
    }

    @Provides
    TalvevioFragment provideVtinsView() {
        return mView;
    }
}
