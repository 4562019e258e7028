/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterAuthConfig. The stand-in reaches no
 * Twitter server (see identity.TwitterAuthClient), so the consumer key is not used.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
