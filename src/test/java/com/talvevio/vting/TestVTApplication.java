package com.talvevio.vting;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application as Robolectric, its host here, runs it: Robolectric takes this class by its
 * name in place of VTApplication. The host gives no native library folder, so SoLoader (under
 * Fresco) runs in its test mode. The host also leaves the app's process name unset once the manifest
 * holds application meta-data, where the system names the main process after the package, as
 * VTApplication expects.
 */
public class TestVTApplication extends VTApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        if (getApplicationInfo().processName == null) {
            getApplicationInfo().processName = getPackageName();
        }
        super.onCreate();
    }
}
