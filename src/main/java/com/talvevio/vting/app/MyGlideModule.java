/*
 * Empty AppGlideModule subclass that keeps Glide's default module configuration unchanged.
 */
package com.talvevio.vting.app;

import com.bumptech.glide.module.AppGlideModule;

public final class MyGlideModule extends AppGlideModule {

}
