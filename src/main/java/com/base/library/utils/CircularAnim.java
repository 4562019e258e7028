/*
 * go measures where the trigger view sits inside the activity's decor view and adds a full-size
 * RevealView on top of the decor's children. A ValueAnimator grows the radius from the trigger's
 * inscribed circle to the distance of the farthest corner, and each step redraws the cover. When
 * the animation ends, the listener runs and the cover is removed later through a delayed post.
 */
package com.base.library.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Circular reveal that grows from a view until it covers the whole activity, as a transition to
 * the next screen.
 */
public class CircularAnim {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static FullActivityBuilder fullActivity(Activity activity, View triggerView) {
        return new FullActivityBuilder(activity, triggerView);
    }

    public static class FullActivityBuilder {
        private final Activity mActivity;
        private final View mTriggerView;
        /**
         * By default the circle is filled with white.
         */
        private int mColorOrImageRes = android.R.color.white;
        private long mDuration = 600;

        private FullActivityBuilder(Activity activity, View triggerView) {
            mActivity = activity;
            mTriggerView = triggerView;
        }

        /**
         * What fills the circle: a color or a drawable resource.
         */
        public FullActivityBuilder colorOrImageRes(int resId) {
            mColorOrImageRes = resId;
            return this;
        }

        public FullActivityBuilder duration(long duration) {
            mDuration = duration;
            return this;
        }

        /**
         * Starts the reveal; the listener runs once the activity is covered. The cover is taken
         * away a second later, when the next screen is up.
         */
        public void go(OnAnimationEndListener listener) {
            final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            int[] trigger = new int[2];
            int[] origin = new int[2];
            mTriggerView.getLocationInWindow(trigger);
            decor.getLocationInWindow(origin);
            // The trigger's center in the decor's coordinates: its window location minus the
            // decor's window location, plus half its size.
            float cx = trigger[0] - origin[0] + mTriggerView.getWidth() / 2f;
            float cy = trigger[1] - origin[1] + mTriggerView.getHeight() / 2f;
            // The radius reaches the farthest corner, using the larger horizontal and vertical
            // gap. Example: decor 1080x1920 with the center at (200, 1800) gives hypot(880, 1800),
            // about 2003.6 px.
            float endRadius = (float) Math.hypot(Math.max(cx, decor.getWidth() - cx),
                    Math.max(cy, decor.getHeight() - cy));
            // The circle starts as the largest circle that fits inside the trigger view.
            float startRadius = Math.min(mTriggerView.getWidth(), mTriggerView.getHeight()) / 2f;

            final RevealView cover = new RevealView(mActivity,
                    ContextCompat.getDrawable(mActivity, mColorOrImageRes), cx, cy);
            decor.addView(cover, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ValueAnimator animator = ValueAnimator.ofFloat(startRadius, endRadius);
            animator.setDuration(mDuration);
            animator.addUpdateListener(animation -> cover.setRadius((float) animation.getAnimatedValue()));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    // The cover is removed through its own message queue 1000 ms after the
                    // listener returns, so the activity stays covered for that time.
                    cover.postDelayed(() -> decor.removeView(cover), 1000);
                }
            });
            animator.start();
        }
    }

    /**
     * Draws the drawable inside a circle of the current radius.
     */
    private static class RevealView extends View {
        private final Drawable mDrawable;
        private final float mCx;
        private final float mCy;
        private final Path mPath = new Path();
        private float mRadius;

        RevealView(Context context, Drawable drawable, float cx, float cy) {
            super(context);
            mDrawable = drawable;
            mCx = cx;
            mCy = cy;
        }

        void setRadius(float radius) {
            mRadius = radius;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn if no drawable was found for the resource.
            if (mDrawable == null) {
                return;
            }
            mPath.reset();
            mPath.addCircle(mCx, mCy, mRadius, Path.Direction.CW);
            canvas.save();
            // The drawable fills the whole view, but the clip to the circle path leaves only the
            // circle visible.
            canvas.clipPath(mPath);
            mDrawable.setBounds(0, 0, getWidth(), getHeight());
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }
}
