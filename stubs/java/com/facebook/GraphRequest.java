/*
 * Stand-in for Facebook SDK's com.facebook.GraphRequest. The Graph API can't be reached from here;
 * the stand-in answers the two requests the app makes from the access token: GET "me" gives the
 * user's id and name, and POST "/me/feed" (which needs the publish_actions permission) gives the id
 * the post would have, without sending anything. executeAsync calls back on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

public class GraphRequest {

    private static final AtomicLong POST_IDS = new AtomicLong();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public GraphResponse executeAndWait() {
        GraphResponse response = answer();
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                executeAndWait();
            }
        });
    }

    /**
     * Fails (no JSON object) without a token, without publish_actions for a post, or for any
     * other request.
     */
    private GraphResponse answer() {
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        try {
            if (accessToken != null && httpMethod == HttpMethod.GET && path.equals("me")) {
                return new GraphResponse(new JSONObject().put("id", accessToken.getUserId()).put("name", accessToken.getUserName()));
            }
            if (accessToken != null && httpMethod == HttpMethod.POST && path.equals("me/feed")
                    && accessToken.getPermissions().contains("publish_actions")) {
                return new GraphResponse(new JSONObject().put("id", accessToken.getUserId() + "_" + POST_IDS.incrementAndGet()));
            }
        } catch (JSONException e) {
            // not thrown for these names and values
        }
        return new GraphResponse(null);
    }
}
