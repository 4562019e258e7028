package com.talvevio.vting.ui.talvevio.component;

import com.talvevio.vting.ui.talvevio.module.TalvevioCategoryModule;
import com.talvevio.vting.ui.talvevio.view.TalvevioCategoryFragment;

import dagger.Component;

/**
 * The builder needs a TalvevioCategoryModule instance, whose view the presenter wraps.
 */
@Component(modules = TalvevioCategoryModule.class)
public interface TalvevioCategoryComponent {
    void inject(TalvevioCategoryFragment talvevioCategoryFragment);

}
