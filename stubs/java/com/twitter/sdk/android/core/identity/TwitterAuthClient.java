/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterAuthClient. Twitter's
 * sign-in needs its servers, which this machine can't reach: authorize answers with the account
 * named by the system property "standin.signin.twitter", written "userId|userName" (the id is a
 * number, e.g. "2001|lilei"; an avatar after a further "|" is ignored), and fails as a canceled
 * authorization when it is not set. The answer comes on the main thread.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final String account = System.getProperty("standin.signin.twitter");
        cancelAuthorize();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (TextUtils.isEmpty(account)) {
                    Twitter.getLogger().d("Twitter", "Authorization canceled: standin.signin.twitter is not set");
                    callback.failure(new TwitterException("Authorization failed, request was canceled."));
                    return;
                }
                String[] parts = account.split("\\|", 3);
                TwitterAuthToken token = new TwitterAuthToken(UUID.randomUUID().toString());
                TwitterSession session = new TwitterSession(token, Long.parseLong(parts[0]), parts.length > 1 ? parts[1] : "");
                callback.success(new Result<>(session, null));
            }
        };
        handler.post(pending);
    }

    /**
     * Drops an answer not yet given.
     */
    public void cancelAuthorize() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /**
     * authorize starts no activity, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
