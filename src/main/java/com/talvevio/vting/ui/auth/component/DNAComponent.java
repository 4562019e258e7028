/*
 * Declares an injector that fills a SelectDNAActivity's members using objects provided by
 * DNAModule.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.DNAModule;
import com.talvevio.vting.ui.auth.view.SelectDNAActivity;

import dagger.Component;

@Component(modules = DNAModule.class)
public interface DNAComponent {

    void inject(SelectDNAActivity activity);
}
