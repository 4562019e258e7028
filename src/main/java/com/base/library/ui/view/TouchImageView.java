/*
 * Drives the image with one Matrix. fitImage resets it to the centered fitted scale whenever the
 * drawable or view size changes, zoomBy scales it about a focus point within mMinZoom and
 * mMaxZoom, and scrolling translates it. After every change, fixTranslation re-measures the image
 * bounds and pulls them back to centered or edge-covering, and the matrix is then pushed with
 * setImageMatrix. Touch events feed both detectors, and the parent may intercept only while the
 * image is at minimum zoom with one finger down.
 */
package com.base.library.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image view that fits its image in the view and lets the user zoom it (pinch or double tap)
 * and move it around while zoomed. A single tap is a click.
 */
public class TouchImageView extends ImageView {

    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /** Zoom relative to the fitted image. */
    private float mZoom = 1f;
    private float mMinZoom = 1f;
    private float mMaxZoom = 3f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: above the minimum it returns to the minimum, otherwise it goes
                // to 2x capped at mMaxZoom. For example, min 1, max 3 and zoom 1 give target 2 and
                // factor 2.
                float target = mZoom > mMinZoom ? mMinZoom : Math.min(DOUBLE_TAP_ZOOM, mMaxZoom);
                zoomBy(target / mZoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the image with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setMinZoom(float minZoom) {
        mMinZoom = minZoom;
        if (mZoom < minZoom) {
            // Zooms about the view center; zoomBy already uses the new minimum for clamping.
            zoomBy(minZoom / mZoom, getWidth() / 2f, getHeight() / 2f);
        }
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    /**
     * Loads the image at uri ("http://", "file://"...), showing placeholder until it is there.
     */
    public void setImageUri(String uri, Drawable placeholder) {
        Glide.with(getContext())
                .load(uri)
                .apply(new RequestOptions().placeholder(placeholder))
                .into(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed in, a pager around the view must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mZoom > mMinZoom || event.getPointerCount() > 1);
        }
        return true;
    }

    /**
     * Centers the image, scaled to fit the view, times the minimum zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // mMatrix is null while ImageView's constructor runs, since field initializers run after
        // super(), so a drawable set from there must wait for a later call.
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float scale = Math.min(getWidth() / dw, getHeight() / dh) * mMinZoom;
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        // The fitted scale already includes mMinZoom, so zoom counting starts at the minimum.
        mZoom = mMinZoom;
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = Math.max(mMinZoom, Math.min(mMaxZoom, mZoom * factor));
        // The factor is recomputed from the clamped zoom. For example, zoom 2.5 times 1.6 would be
        // 4, which clamps to 3, so the matrix scales by 1.2.
        factor = zoom / mZoom;
        mZoom = zoom;
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
        setImageMatrix(mMatrix);
    }

    /**
     * Keeps the image centered along an axis where it is smaller than the view, and its edges
     * outside the view along an axis where it is larger.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // mapRect turns the drawable's bounds into its current on-screen rectangle.
        mMatrix.mapRect(mRect);
        mMatrix.postTranslate(offset(mRect.left, mRect.right, getWidth()),
                offset(mRect.top, mRect.bottom, getHeight()));
    }

    private static float offset(float start, float end, float size) {
        if (end - start <= size) {
            // When the image fits in the view, it is shifted to be centered. For example, size
            // 1000 and span -100..700 give 100 + 100 = 200, moving it to 100..900.
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            // When the image is larger than the view, a gap at the start edge is closed; for
            // example, 50..1550 in 1000 moves by -50. The next check closes a gap at the end edge.
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
