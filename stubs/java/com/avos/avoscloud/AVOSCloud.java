/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.AVOSCloud. The backend it configures is held in
 * memory in the app's process (see im.v2), so there is no app id, key or region to use.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    static boolean debugLogEnabled;

    public static void initialize(Context context, String applicationId, String clientKey) {
    }

    public static void useAVCloudCN() {
    }

    /**
     * Turns LogUtil.log output on or off.
     */
    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }
}
