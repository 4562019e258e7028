/*
 * Animates a view's layout height from its height at construction to a target height, rewriting
 * the layout params and requesting a layout on every frame.
 */
package com.talvevio.vting.ui.posts.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeHeightAnimation extends Animation {

    private int mHeight;
    private int mStartHeight;
    private View mView;

    public ResizeHeightAnimation(View view, int height) {
        this.mView = view;
        this.mHeight = height;
        this.mStartHeight = view.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // E.g. from 100 to 300 at interpolatedTime 0.5: 100 + (int)(200 * 0.5) = 200.
        int newHeight = mStartHeight + (int) ((mHeight - mStartHeight) * interpolatedTime);
        mView.getLayoutParams().height = newHeight;
        mView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
