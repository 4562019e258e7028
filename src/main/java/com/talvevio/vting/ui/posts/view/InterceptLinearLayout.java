/*
 * A LinearLayout that takes every touch event for itself, so its children never receive touches
 * and get only the cancel that ends a gesture they had.
 */
package com.talvevio.vting.ui.posts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {
  public InterceptLinearLayout(Context context) {
    super(context);
  }

  public InterceptLinearLayout(Context context, AttributeSet attr) {
    super(context, attr);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    return true;
  }
}
