/*
 * Holds three strings, signedUrl, method and key, with no logic.
 */
package com.talvevio.vting.model.posts;

public class UploadTokenModel {
    public String signedUrl;
    public String method;
    public String key;
}
