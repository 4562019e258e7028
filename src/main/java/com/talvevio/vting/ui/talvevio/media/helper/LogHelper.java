package com.talvevio.vting.ui.talvevio.media.helper;

import android.util.Log;

/**
 * Log helper of the media player.
 */
public class LogHelper {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
