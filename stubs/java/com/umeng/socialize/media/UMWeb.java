/*
 * Stand-in for Umeng Share's com.umeng.socialize.media.UMWeb: a link to share. Nothing is sent (see
 * ShareAction).
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
