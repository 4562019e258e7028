/*
 * Stand-in for Umeng Share's com.umeng.socialize.media.UMImage: an image to share, by URL or
 * resource. Nothing is sent (see ShareAction).
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resource) {
    }
}
