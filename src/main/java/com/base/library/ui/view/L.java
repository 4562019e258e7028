/*
 * Static Log.d and Log.e wrappers. Every call is dropped while isDebug is false, and e(msg) logs
 * under the fixed tag "L".
 */
package com.base.library.ui.view;

import android.util.Log;

/**
 * Logcat output that the app can switch off with isDebug.
 */
public class L {

    private static final String TAG = "L";

    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf writes a null msg as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
