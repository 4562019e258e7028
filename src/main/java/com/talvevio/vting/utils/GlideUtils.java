/*
 * Wraps Glide loads for avatars, which use a placeholder colour, and for plain image views, where
 * the caching behaviour differs per call. The two ImageView loaders return Glide's ViewTarget so
 * callers can keep or clear the request.
 */
package com.talvevio.vting.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.talvevio.vting.R;
import com.talvevio.vting.app.GlideApp;
import com.talvevio.vting.model.auth.UserModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class GlideUtils {
    public static void lodeAvatarImage(Context context, CircleImageView view, String url) {
        GlideApp.with(context).load(url).placeholder(R.color.avatar_place_holder).into(view);
    }

    public static void lodeUserPreviewAvatarImage(Context context, CircleImageView view, UserModel userModel) {
        // Prefers avatarPreview and falls back to avatar when the preview is null or empty.
        GlideApp.with(context).load(TextUtils.isEmpty(userModel.avatarPreview)? userModel.avatar : userModel.avatarPreview).placeholder(R.color.avatar_place_holder).into(view);
    }

    /**
     * 设置图片缓存策略：跳过内存缓存，磁盘缓存默认自动选择
     *
     * @param context Context
     */
    public static ViewTarget<ImageView, Drawable> loadIntoSkipCache(Context context, ImageView imageView, String url) {
        // Only the memory cache is bypassed; disk caching keeps Glide's default strategy.
        return GlideApp.with(context).load(url).skipMemoryCache(true).into(imageView);
    }

    public static ViewTarget<ImageView, Drawable> loadIntoSkipCache(Context context, ImageView imageView, String url, int userId) {
        // The signature makes the cache key url plus userId, for example "a.png" and 7 give
        // "a.png7". The same URL is then cached separately per user, and the memory cache stays
        // on.
        return GlideApp.with(context).load(url).signature(new ObjectKey(url + userId)).into(imageView);
    }
}
