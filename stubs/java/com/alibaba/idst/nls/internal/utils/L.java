/*
 * Stand-in for Alibaba NLS (speech SDK)'s logger, com.alibaba.idst.nls.internal.utils.L: error
 * lines to android.util.Log.
 */
package com.alibaba.idst.nls.internal.utils;

import android.util.Log;

public class L {

    private static final String TAG = "NLS";

    public static void e(String text) {
        Log.e(TAG, text);
    }

    public static void e(String tag, String text) {
        Log.e(tag, text);
    }
}
