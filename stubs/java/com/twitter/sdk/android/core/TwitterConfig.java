/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterConfig. Only the logger is used:
 * the stand-in reaches no Twitter server.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    final Logger logger;

    private TwitterConfig(Logger logger) {
        this.logger = logger;
    }

    public static class Builder {

        private Logger logger;

        public Builder(Context context) {
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(logger);
        }
    }
}
