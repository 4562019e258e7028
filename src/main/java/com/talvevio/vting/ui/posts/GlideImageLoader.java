package com.talvevio.vting.ui.posts;

import android.app.Activity;
import android.widget.ImageView;

import com.base.library.BaseApplication;
import com.lzy.imagepicker.loader.ImageLoader;
import com.talvevio.vting.app.GlideApp;

import java.io.File;

/**
 * Draws the image picker's pictures, which are local files, with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Glide sizes the picture to the ImageView and follows its scale type, so width and height are
     * not needed.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideApp.with(activity).load(new File(path)).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        GlideApp.get(BaseApplication.getAppContext()).clearMemory();
    }
}
