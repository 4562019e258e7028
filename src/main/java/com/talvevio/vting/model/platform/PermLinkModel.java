/*
 * Holds link strings behind read-only getters; report and tos fall back to fixed addresses when
 * missing.
 */
package com.talvevio.vting.model.platform;

import android.text.TextUtils;

public class PermLinkModel {

    private String posts;
    private String vtingPosts;
    private String report;
    private String tos;

    public String getPosts() {
        return posts;
    }

    public String getVtingPosts() {
        return vtingPosts;
    }

    /**
     * TextUtils.isEmpty treats both null and empty as missing here.
     */
    public String getReport() {
        return TextUtils.isEmpty(report) ? "https://web.sample-app.example/report" : report;
    }

    public String getTos() {
        return TextUtils.isEmpty(tos) ? "http://www.sample-app.example/ysxy" : tos;
    }


}
