package com.talvevio.vting.ui.talvevio.module;

import com.talvevio.vting.ui.talvevio.view.TalvevioComposeActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the TalvevioComposeActivity it was built with to the injection graph.
 */
@Module
public class TalvevioPostModule {
    private TalvevioComposeActivity mView;

    public TalvevioPostModule(TalvevioComposeActivity view) {
        mView = view;
    }

    @Provides
    TalvevioComposeActivity providePostTalvevioView() {
        return mView;
    }
}
