/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.PushService. No push server is reachable here,
 * so no push arrives to open the default activity.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
    }
}
