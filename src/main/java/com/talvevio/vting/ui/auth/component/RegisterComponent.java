/*
 * Declares an injector for RegisterActivity that draws its dependencies from SendCodeModule, like
 * the password-reset and validation components.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.SendCodeModule;
import com.talvevio.vting.ui.auth.view.RegisterActivity;

import dagger.Component;

@Component(modules = SendCodeModule.class)
public interface RegisterComponent {

    void inject(RegisterActivity registerActivity);
}
