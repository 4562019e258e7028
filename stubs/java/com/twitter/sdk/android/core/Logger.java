/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.Logger.
 */
package com.twitter.sdk.android.core;

public interface Logger {

    void d(String tag, String text);
}
