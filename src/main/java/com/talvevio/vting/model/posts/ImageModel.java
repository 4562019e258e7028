/*
 * Serializable image record with float dimensions, a full URL, a preview URL and an isLocal flag.
 */
package com.talvevio.vting.model.posts;

import java.io.Serializable;

public class ImageModel implements Serializable {

    public float width;
    public float height;
    public String url;
    public String urlPreview;
    /**
     * Starts false, so an image counts as local only when marked.
     */
    public boolean isLocal = false;

    @Override
    public String toString() {
        return "ImageModel{" +
                "width=" + width +
                ", height=" + height +
                ", url='" + url + '\'' +
                ", urlPreview='" + urlPreview + '\'' +
                ", isLocal=" + isLocal +
                '}';
    }
}
