/*
 * Declares an injector for ValidateCodeActivity built on SendCodeModule, so it shares the
 * code-sending presenter setup with registration.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.SendCodeModule;
import com.talvevio.vting.ui.auth.view.ValidateCodeActivity;

import dagger.Component;

@Component(modules = SendCodeModule.class)
public interface ValidateComponent {

    void inject(ValidateCodeActivity validateCodeActivity);
}
