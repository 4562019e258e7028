/*
 * Passes each scroll change of this HorizontalScrollView on to at most one listener, together with
 * the new and old offsets. A later setter call replaces the listener, and null removes it.
 */
package com.talvevio.vting.ui.talvevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports every scroll to a listener.
 */
public class ObservableScrollView extends HorizontalScrollView {
    /**
     * Can be null, in which case scrolls are not reported.
     */
    private OnScollChangedListener mOnScollChangedListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScollChangedListener(OnScollChangedListener listener) {
        mOnScollChangedListener = listener;
    }

    /**
     * The superclass runs first, so the view's scroll state is updated before the listener sees
     * it.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mOnScollChangedListener != null) {
            // Passes this view so one listener can serve several scroll views.
            mOnScollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnScollChangedListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
