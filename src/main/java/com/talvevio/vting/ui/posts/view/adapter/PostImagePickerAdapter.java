package com.talvevio.vting.ui.posts.view.adapter;

import android.app.Activity;

import com.lzy.imagepicker.bean.ImageItem;
import com.talvevio.vting.ui.posts.view.ImagePickerAdapter;

import java.util.ArrayList;

/**
 * The picked images of the publish screen: the same grid as ImagePickerAdapter, with its trailing
 * "add" tile (reported as position -1) while fewer than maxImgCount images are picked.
 */
public class PostImagePickerAdapter extends ImagePickerAdapter {

    public PostImagePickerAdapter(Activity activity, ArrayList<ImageItem> data, int maxImgCount) {
        super(activity, data, maxImgCount);
    }
}
