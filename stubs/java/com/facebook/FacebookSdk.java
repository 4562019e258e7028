/*
 * Stand-in for Facebook SDK 4.x's com.facebook.FacebookSdk. Facebook's servers can't be reached
 * from here (see login.LoginManager and GraphRequest), so there is nothing to set up.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }

    public static String getGraphApiVersion() {
        return "v3.0";
    }
}
