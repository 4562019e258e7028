package com.talvevio.vting.ui.talvevio.component;

import com.talvevio.vting.ui.talvevio.module.TalvevioPostModule;
import com.talvevio.vting.ui.talvevio.view.TalvevioComposeActivity;

import dagger.Component;

/**
 * The builder needs a TalvevioPostModule instance, whose view the presenter wraps.
 */
@Component(modules = TalvevioPostModule.class)
public interface TalvevioPostComponent {
    void inject(TalvevioComposeActivity talvevioComposeActivity);
}
