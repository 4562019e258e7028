/*
 * Declares an injector for ForgetPasswordActivity backed by SendCodeModule, the module that the
 * register and validate components also use.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.SendCodeModule;
import com.talvevio.vting.ui.auth.view.ForgetPasswordActivity;

import dagger.Component;

@Component(modules = SendCodeModule.class)
public interface ForgetPasswordComponent {

    void inject(ForgetPasswordActivity activity);
}
