/*
 * A RequestOptions subclass in which every chained option returns GlideOptions, so a chain keeps
 * this type. Each override calls the RequestOptions method and casts the result. The static Of
 * methods start a fresh GlideOptions with one option set. Six fixed option sets (fit center,
 * center inside, center crop, circle crop, no transformation and no animation) are built on first
 * use, kept in static fields and shared. autoClone makes sharing them workable, because any later
 * change is applied to a copy.
 */
package com.talvevio.vting.app;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Automatically generated from {@link com.bumptech.glide.annotation.GlideExtension} annotated classes.
 *
 * @see RequestOptions
 */
@SuppressWarnings("deprecation")
public final class GlideOptions extends RequestOptions implements Cloneable {
  /**
   * These six fields each stay null until their method first runs, and after that they are never
   * reset.
   */
  private static GlideOptions fitCenterTransform0;
  private static GlideOptions centerInsideTransform1;
  private static GlideOptions centerCropTransform2;
  private static GlideOptions circleCropTransform3;
  private static GlideOptions noTransformation4;
  private static GlideOptions noAnimation5;

  @CheckResult
  @NonNull
  public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float arg0) {
    // The factor scales the loaded size. For example, 0.5 on a 200-pixel target loads a 100-pixel
    // image.
    return new GlideOptions().sizeMultiplier(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy arg0) {
    // Each Of call returns a new instance, so unlike the cached transforms its result can be
    // chained and changed freely.
    return new GlideOptions().diskCacheStrategy(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions priorityOf(@NonNull Priority arg0) {
    return new GlideOptions().priority(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions placeholderOf(@Nullable Drawable arg0) {
    return new GlideOptions().placeholder(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions placeholderOf(@DrawableRes int arg0) {
    return new GlideOptions().placeholder(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions errorOf(@Nullable Drawable arg0) {
    return new GlideOptions().error(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions errorOf(@DrawableRes int arg0) {
    return new GlideOptions().error(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions skipMemoryCacheOf(boolean arg0) {
    return new GlideOptions().skipMemoryCache(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions overrideOf(int arg0, int arg1) {
    // Loads at the given width and height in pixels instead of the target's measured size.
    return new GlideOptions().override(arg0, arg1);
  }

  @CheckResult
  @NonNull
  public static GlideOptions overrideOf(int arg0) {
    // The single-argument form uses one value for both sides, so overrideOf(100) acts like
    // overrideOf(100, 100).
    return new GlideOptions().override(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions signatureOf(@NonNull Key arg0) {
    // The key becomes part of the cache key, so a changed signature forces a reload instead of a
    // cache hit.
    return new GlideOptions().signature(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions fitCenterTransform() {
    if (GlideOptions.fitCenterTransform0 == null) {
      // autoClone makes a later option call act on a clone, which leaves this cached instance
      // unchanged for every other caller.
      GlideOptions.fitCenterTransform0 =
          new GlideOptions().fitCenter().autoClone();
    }
    return GlideOptions.fitCenterTransform0;
  }

  @CheckResult
  @NonNull
  public static GlideOptions centerInsideTransform() {
    if (GlideOptions.centerInsideTransform1 == null) {
      GlideOptions.centerInsideTransform1 =
          new GlideOptions().centerInside().autoClone();
    }
    return GlideOptions.centerInsideTransform1;
  }

  @CheckResult
  @NonNull
  public static GlideOptions centerCropTransform() {
    if (GlideOptions.centerCropTransform2 == null) {
      GlideOptions.centerCropTransform2 =
          new GlideOptions().centerCrop().autoClone();
    }
    return GlideOptions.centerCropTransform2;
  }

  @CheckResult
  @NonNull
  public static GlideOptions circleCropTransform() {
    if (GlideOptions.circleCropTransform3 == null) {
      GlideOptions.circleCropTransform3 =
          new GlideOptions().circleCrop().autoClone();
    }
    return GlideOptions.circleCropTransform3;
  }

  @CheckResult
  @NonNull
  public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> arg0) {
    // Sets this transformation in place of any transformation set earlier.
    return new GlideOptions().transform(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions noTransformation() {
    // Removes all transformations, including any that Glide would otherwise pick from an
    // ImageView's scale type.
    if (GlideOptions.noTransformation4 == null) {
      GlideOptions.noTransformation4 =
          new GlideOptions().dontTransform().autoClone();
    }
    return GlideOptions.noTransformation4;
  }

  @CheckResult
  @NonNull
  public static <T> GlideOptions option(@NonNull Option<T> arg0, @NonNull T arg1) {
    // The Option's type parameter ties the value's type to its key.
    return new GlideOptions().set(arg0, arg1);
  }

  @CheckResult
  @NonNull
  public static GlideOptions decodeTypeOf(@NonNull Class<?> arg0) {
    return new GlideOptions().decode(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions formatOf(@NonNull DecodeFormat arg0) {
    return new GlideOptions().format(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions frameOf(@IntRange(from = 0) long arg0) {
    // The time, in microseconds, of the video frame to decode.
    return new GlideOptions().frame(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions downsampleOf(@NonNull DownsampleStrategy arg0) {
    return new GlideOptions().downsample(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions timeoutOf(@IntRange(from = 0) int arg0) {
    // Timeout in milliseconds for Glide's default HTTP loader.
    return new GlideOptions().timeout(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int arg0) {
    // Compression quality from 0 to 100, used when bitmaps are encoded.
    return new GlideOptions().encodeQuality(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat arg0) {
    return new GlideOptions().encodeFormat(arg0);
  }

  @CheckResult
  @NonNull
  public static GlideOptions noAnimation() {
    // Turns off the transition, so the image appears without a cross-fade.
    if (GlideOptions.noAnimation5 == null) {
      GlideOptions.noAnimation5 =
          new GlideOptions().dontAnimate().autoClone();
    }
    return GlideOptions.noAnimation5;
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float arg0) {
    // The cast holds because RequestOptions returns either this instance or, when auto-cloning, a
    // clone, and clone here returns GlideOptions.
    return (GlideOptions) super.sizeMultiplier(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean arg0) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions useAnimationPool(boolean arg0) {
    return (GlideOptions) super.useAnimationPool(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions onlyRetrieveFromCache(boolean arg0) {
    // With true, a cache miss fails the load instead of fetching from the source.
    return (GlideOptions) super.onlyRetrieveFromCache(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy arg0) {
    return (GlideOptions) super.diskCacheStrategy(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions priority(@NonNull Priority arg0) {
    return (GlideOptions) super.priority(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions placeholder(@Nullable Drawable arg0) {
    return (GlideOptions) super.placeholder(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions placeholder(@DrawableRes int arg0) {
    return (GlideOptions) super.placeholder(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions fallback(@Nullable Drawable arg0) {
    // Shown when the model itself is null, while error is shown when a load fails.
    return (GlideOptions) super.fallback(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions fallback(@DrawableRes int arg0) {
    return (GlideOptions) super.fallback(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions error(@Nullable Drawable arg0) {
    return (GlideOptions) super.error(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions error(@DrawableRes int arg0) {
    return (GlideOptions) super.error(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions theme(@Nullable Resources.Theme arg0) {
    // The theme used when resource drawables for this request are resolved.
    return (GlideOptions) super.theme(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions skipMemoryCache(boolean arg0) {
    return (GlideOptions) super.skipMemoryCache(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions override(int arg0, int arg1) {
    return (GlideOptions) super.override(arg0, arg1);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions override(int arg0) {
    return (GlideOptions) super.override(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions signature(@NonNull Key arg0) {
    return (GlideOptions) super.signature(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final <T> GlideOptions set(@NonNull Option<T> arg0, @NonNull T arg1) {
    return (GlideOptions) super.set(arg0, arg1);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions decode(@NonNull Class<?> arg0) {
    return (GlideOptions) super.decode(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat arg0) {
    return (GlideOptions) super.encodeFormat(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int arg0) {
    return (GlideOptions) super.encodeQuality(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions frame(@IntRange(from = 0) long arg0) {
    return (GlideOptions) super.frame(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions format(@NonNull DecodeFormat arg0) {
    return (GlideOptions) super.format(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions disallowHardwareConfig() {
    // Keeps bitmaps out of the hardware config, so their pixels remain readable in software.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions downsample(@NonNull DownsampleStrategy arg0) {
    return (GlideOptions) super.downsample(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions timeout(@IntRange(from = 0) int arg0) {
    return (GlideOptions) super.timeout(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalCenterCrop() {
    // The optional variants apply only to resource types that have a matching transformation and
    // skip the rest, while the plain forms require one.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions circleCrop() {
    return (GlideOptions) super.circleCrop();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions transform(@NonNull Transformation<Bitmap> arg0) {
    return (GlideOptions) super.transform(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public final GlideOptions transforms(@NonNull Transformation<Bitmap>... arg0) {
    // Applies all the given transformations, one after another in argument order.
    return (GlideOptions) super.transforms(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions optionalTransform(@NonNull Transformation<Bitmap> arg0) {
    return (GlideOptions) super.optionalTransform(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public final <T> GlideOptions optionalTransform(@NonNull Class<T> arg0, @NonNull Transformation<T> arg1) {
    return (GlideOptions) super.optionalTransform(arg0, arg1);
  }

  @Override
  @NonNull
  @CheckResult
  public final <T> GlideOptions transform(@NonNull Class<T> arg0, @NonNull Transformation<T> arg1) {
    return (GlideOptions) super.transform(arg0, arg1);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @Override
  @CheckResult
  public final GlideOptions clone() {
    // The copy is unlocked, so a shared cached instance can be cloned and then changed.
    return (GlideOptions) super.clone();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideOptions apply(@NonNull RequestOptions arg0) {
    // Copies the options set in the argument onto this instance, and the argument's values replace
    // earlier ones.
    return (GlideOptions) super.apply(arg0);
  }

  @Override
  @NonNull
  public final GlideOptions lock() {
    // After locking, any further change throws unless the instance auto-clones.
    return (GlideOptions) super.lock();
  }

  @Override
  @NonNull
  public final GlideOptions autoClone() {
    // Locks this instance and makes later changes return modified clones instead of throwing.
    return (GlideOptions) super.autoClone();
  }
}
