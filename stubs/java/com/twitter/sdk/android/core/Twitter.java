/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.Twitter.
 */
package com.twitter.sdk.android.core;

import android.util.Log;

/**
 * Here initialize keeps only the config's logger and builds no other state.
 */
public class Twitter {

    private static Logger logger = new DefaultLogger(Log.DEBUG);

    public static void initialize(TwitterConfig config) {
        if (config.logger != null) {
            logger = config.logger;
        }
    }

    public static Logger getLogger() {
        return logger;
    }
}
