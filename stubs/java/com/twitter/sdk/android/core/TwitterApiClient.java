/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterApiClient. Twitter's API can't be
 * reached from here: a status update completes, on the main thread, with the tweet the server would
 * make, and nothing is sent.
 */
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Answers status updates with local tweets whose ids come from one process-wide counter starting
 * at 1.
 */
public class TwitterApiClient {

    private static final AtomicLong TWEET_IDS = new AtomicLong();

    public TwitterApiClient(TwitterSession session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }
    }

    public StatusesService getStatusesService() {
        // A new service on every call, where Twitter Kit returns one cached instance.
        return new StatusesService() {
            @Override
            public Call<Tweet> update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
                                      Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser,
                                      String mediaIds) {
                // All arguments except status are ignored.
                return new LocalCall(status);
            }
        };
    }

    /**
     * Answers a status update without sending it.
     */
    private static class LocalCall implements Call<Tweet> {

        private final String status;
        private boolean executed;
        private boolean canceled;

        LocalCall(String status) {
            this.status = status;
        }

        /**
         * Unlike Retrofit, calling execute or enqueue again does not throw, and a canceled call
         * still executes.
         */
        @Override
        public synchronized Response<Tweet> execute() {
            executed = true;
            return Response.success(new Tweet(TWEET_IDS.incrementAndGet(), status));
        }

        @Override
        public void enqueue(final retrofit2.Callback<Tweet> callback) {
            final Response<Tweet> response = execute();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (isCanceled()) {
                        callback.onFailure(LocalCall.this, new java.io.IOException("Canceled"));
                    } else {
                        callback.onResponse(LocalCall.this, response);
                    }
                }
            });
        }

        @Override
        public synchronized boolean isExecuted() {
            return executed;
        }

        @Override
        public synchronized void cancel() {
            canceled = true;
        }

        @Override
        public synchronized boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<Tweet> clone() {
            return new LocalCall(status);
        }

        @Override
        public Request request() {
            return new Request.Builder()
                    .url("https://api.twitter.com/1.1/statuses/update.json")
                    .post(new FormBody.Builder().add("status", status).build())
                    .build();
        }
    }
}
