/*
 * Declares an injector that fills UpdateInfoActivity's members from the objects that UpdateModule
 * provides.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.UpdateModule;
import com.talvevio.vting.ui.auth.view.UpdateInfoActivity;

import dagger.Component;

@Component(modules = UpdateModule.class)
public interface UpdateComponent {

    void inject(UpdateInfoActivity updateInfoActivity);

}
