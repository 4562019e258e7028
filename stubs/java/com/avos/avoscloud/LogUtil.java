/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.LogUtil: debug logging that
 * AVOSCloud.setDebugLogEnabled turns on.
 */
package com.avos.avoscloud;

import android.util.Log;

public class LogUtil {

    public static class log {

        public static void d(String tag, String text) {
            if (AVOSCloud.debugLogEnabled) {
                Log.d(tag, text);
            }
        }
    }
}
