/*
 * Stand-in for Facebook SDK's com.facebook.share.model.ShareLinkContent: a link to share. Nothing
 * is sent (see share.widget.ShareDialog).
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    private ShareLinkContent() {
    }

    public static final class Builder {

        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
