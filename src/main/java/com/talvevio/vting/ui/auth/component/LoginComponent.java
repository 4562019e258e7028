/*
 * Declares an injector that supplies LoginActivity's members from the bindings in LoginModule.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.LoginModule;
import com.talvevio.vting.ui.auth.view.LoginActivity;

import dagger.Component;

@Component(modules = LoginModule.class)
public interface LoginComponent {

    void inject(LoginActivity loginActivity);

}
