/*
 * Stand-in for Facebook SDK's com.facebook.GraphResponse (see GraphRequest).
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Null when the request failed.
     */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
