/*
 * Wraps Glide's RequestBuilder so every request-option call can be chained on the builder itself
 * and gives back a GlideRequest instead of the library's base type. All option methods take one
 * path. They ask getMutableOptions() for options this builder may change and call the same-named
 * method on them when they are already a GlideOptions. Otherwise they first copy the current
 * requestOptions into a new GlideOptions, then store the result back in requestOptions. That
 * inherited requestOptions field is the shared state, so each option call changes this builder and
 * returns it, not a copy. The remaining overrides pass straight to the superclass and cast the
 * result back to GlideRequest so the chain keeps its type.
 */
package com.talvevio.vting.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Contains all public methods from {@link RequestBuilder<TranscodeType>}, all options from
 * {@link RequestOptions} and all generated options from
 * {@link com.bumptech.glide.annotation.GlideOption} in annotated methods in
 * {@link com.bumptech.glide.annotation.GlideExtension} annotated classes.
 *
 * <p>Generated code, do not modify.
 *
 * @see RequestBuilder<TranscodeType>
 * @see RequestOptions
 */
@SuppressWarnings({
    "unused",
    "deprecation"
})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  // Builds a request that takes over the state of other but produces transcodeClass;
  // getDownloadOnlyRequest uses it to turn this builder into one that yields a File.
  GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  // Starting point for a fresh request: glide, requestManager and context go unchanged to
  // RequestBuilder, and transcodeClass fixes what the finished load delivers, for example
  // Drawable.class or Bitmap.class.
  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager ,transcodeClass, context);
  }

  // Overridden so the download-only path keeps the GlideRequest type: a copy of this builder aimed
  // at File.class gets DOWNLOAD_ONLY_OPTIONS through the apply override below, which returns the
  // same subtype.
  @Override
  @CheckResult
  @NonNull
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  // The FloatRange annotation only documents 0.0 to 1.0 for lint and nothing here checks it, so
  // for example 0.5 is stored as given and 1.5 is not rejected at this point.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float arg0) {
    // When the options are already a GlideOptions, the setter runs directly on the object
    // getMutableOptions() returns, with no extra copy.
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).sizeMultiplier(arg0);
    } else {
      // Plain RequestOptions lack the GlideOptions methods, so their settings are first copied
      // into a new GlideOptions with apply. Without that step, every option set earlier on this
      // builder, such as a placeholder, would be lost when the new object replaces requestOptions.
      this.requestOptions = new GlideOptions().apply(this.requestOptions).sizeMultiplier(arg0);
    }
    // Returning this rather than a new builder is what lets calls chain. It also means two
    // references to one GlideRequest see each other's option changes.
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).useUnlimitedSourceGeneratorsPool(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useAnimationPool(boolean arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).useAnimationPool(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).useAnimationPool(arg0);
    }
    return this;
  }

  // Same two-branch update as above; a later call with false overwrites an earlier true on this
  // builder, since both write the same requestOptions field.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).onlyRetrieveFromCache(arg0);
    }
    return this;
  }

  // The strategy object is handed through unchanged; the NonNull contract is only an annotation
  // and no null check happens in this method.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).diskCacheStrategy(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> priority(@NonNull Priority arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).priority(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).priority(arg0);
    }
    return this;
  }

  // Placeholder, fallback and error each come in two overloads: a Drawable instance, which may be
  // null, or a drawable resource id. Both forms go through the same options update.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).placeholder(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).placeholder(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).fallback(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).fallback(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fallback(@DrawableRes int arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).fallback(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).fallback(arg0);
    }
    return this;
  }

  // This error drawable lives in requestOptions. It differs from error(RequestBuilder) further
  // down, which is handled by RequestBuilder itself and never touches the options object.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@Nullable Drawable arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).error(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).error(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@DrawableRes int arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).error(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).error(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).theme(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).theme(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> skipMemoryCache(boolean arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).skipMemoryCache(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).skipMemoryCache(arg0);
    }
    return this;
  }

  // Fixed target size in pixels, for example override(200, 100) for width 200 and height 100; the
  // one-argument form below passes a single size instead of a pair.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int arg0, int arg1) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).override(arg0, arg1);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).override(arg0, arg1);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).override(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).override(arg0);
    }
    return this;
  }

  // The Key becomes part of the cache identity, so giving the same model a new signature leads to
  // a fresh load instead of a cached hit.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> signature(@NonNull Key arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).signature(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).signature(arg0);
    }
    return this;
  }

  // The generic T ties the value's type to the Option's, so set(option, value) with a mismatched
  // value fails to compile instead of failing when the request runs.
  @CheckResult
  @NonNull
  public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> arg0, @NonNull T arg1) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).set(arg0, arg1);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).set(arg0, arg1);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).decode(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).decode(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).encodeFormat(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).encodeFormat(arg0);
    }
    return this;
  }

  // The IntRange of 0 to 100 is a lint hint only: 90 is passed on as given, and 150 is not clamped
  // here.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).encodeQuality(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).encodeQuality(arg0);
    }
    return this;
  }

  // The frame value must be at least 0 by annotation only. A negative argument still reaches the
  // options object unchanged.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).frame(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).frame(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).format(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).format(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).disallowHardwareConfig();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).disallowHardwareConfig();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).downsample(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).downsample(arg0);
    }
    return this;
  }

  // As with frame, the lower bound of 0 is advisory; no check in this method rejects a negative
  // timeout.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).timeout(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).timeout(arg0);
    }
    return this;
  }

  // Each crop or fit shape comes as an optional and a required pair. Both members of a pair use
  // the same copy-then-set path, so the choice between them is made entirely by the GlideOptions
  // method that is called.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalCenterCrop();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).centerCrop();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalFitCenter() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalFitCenter();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalFitCenter();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).fitCenter();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterInside() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterInside();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalCenterInside();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerInside() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).centerInside();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).centerInside();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalCircleCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalCircleCrop();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> circleCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).circleCrop();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).transform(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).transform(arg0);
    }
    return this;
  }

  // The unchecked and varargs warnings are suppressed because a generic array of
  // Transformation<Bitmap> is created at each call site. The array is passed through untouched, so
  // the caller's order reaches the options object as written.
  @CheckResult
  @NonNull
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).transforms(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).transforms(arg0);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> arg0) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(arg0);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalTransform(arg0);
    }
    return this;
  }

  // The class-keyed form ties Transformation<T> to the resource class T, so a transformation
  // written for one resource type cannot be registered under another at compile time.
  @CheckResult
  @NonNull
  public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> arg0, @NonNull Transformation<T> arg1) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(arg0, arg1);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).optionalTransform(arg0, arg1);
    }
    return this;
  }

  @CheckResult
  @NonNull
  public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> arg0, @NonNull Transformation<T> arg1) {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).transform(arg0, arg1);
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).transform(arg0, arg1);
    }
    return this;
  }

  // dontTransform and dontAnimate take no arguments but still follow the copy-then-set path, so
  // calling either one on a builder with plain options also converts those options to a
  // GlideOptions.
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontTransform() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).dontTransform();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).dontTransform();
    }
    return this;
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontAnimate() {
    if (getMutableOptions() instanceof GlideOptions) {
      this.requestOptions = ((GlideOptions) getMutableOptions()).dontAnimate();
    } else {
      this.requestOptions = new GlideOptions().apply(this.requestOptions).dontAnimate();
    }
    return this;
  }

  // The cast narrows RequestBuilder back to GlideRequest so options like sizeMultiplier stay
  // callable after apply in a chain. The incoming options may be plain RequestOptions, which the
  // option methods above then copy into a GlideOptions on their next call.
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> apply(@NonNull RequestOptions arg0) {
    return (GlideRequest<TranscodeType>) super.apply(arg0);
  }

  // Transition and listener are held by RequestBuilder, not by requestOptions, so no option method
  // above changes or resets them.
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> arg0) {
    return (GlideRequest<TranscodeType>) super.transition(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> arg0) {
    return (GlideRequest<TranscodeType>) super.listener(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> arg0) {
    return (GlideRequest<TranscodeType>) super.error(arg0);
  }

  // There are three thumbnail forms: a single request, several requests, or a float multiplier
  // such as 0.25, which asks for the same model at a quarter of the size.
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> arg0) {
    return (GlideRequest<TranscodeType>) super.thumbnail(arg0);
  }

  // The varargs warnings are suppressed for the same generic-array reason as transforms; the array
  // goes to the superclass unchanged.
  @Override
  @NonNull
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... arg0) {
    return (GlideRequest<TranscodeType>) super.thumbnail(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(float arg0) {
    return (GlideRequest<TranscodeType>) super.thumbnail(arg0);
  }

  // Each load overload only hands its model to the superclass and casts the result, so the chain
  // continues as GlideRequest whatever kind of model is given.
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Object arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Bitmap arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Drawable arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Uri arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable File arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  // The boxed Integer allows null, and the two annotations mark it as either a raw or a drawable
  // resource id.
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  // Marked Deprecated, unlike the other load overloads. The class-level suppression of deprecation
  // warnings keeps its own call into the superclass quiet.
  @Deprecated
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable URL arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable byte[] arg0) {
    return (GlideRequest<TranscodeType>) super.load(arg0);
  }

  // Option methods mutate this builder in place, so a shared base request should be cloned before
  // a variant is configured. The cast keeps the copy typed as GlideRequest for further chaining.
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
