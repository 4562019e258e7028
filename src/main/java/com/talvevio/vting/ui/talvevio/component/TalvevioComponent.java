package com.talvevio.vting.ui.talvevio.component;

import com.talvevio.vting.ui.talvevio.module.TalvevioModule;
import com.talvevio.vting.ui.talvevio.view.TalvevioFragment;

import dagger.Component;

/**
 * The builder needs a TalvevioModule instance, whose view the presenter wraps.
 */
@Component(modules = TalvevioModule.class)
public interface TalvevioComponent {
    void inject(TalvevioFragment talvevioFragment);

}
