/*
 * RecyclerView whose flinging can be turned off at run time; while it is off, a fling gesture
 * starts no momentum scroll.
 */
package com.talvevio.vting.ui.talvevio.gallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class GalleryRecyclerView extends RecyclerView {

  /**
   * Starts true, so the view acts like a plain RecyclerView until setFlingAble(false) is called.
   */
  private boolean mIsFlingAble = true;

  public GalleryRecyclerView(Context context) {
    super(context);
  }

  public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setFlingAble(boolean flingAble) {
    this.mIsFlingAble = flingAble;
  }

  @Override
  public boolean fling(int velocityX, int velocityY) {
    // Short-circuits: when disabled, super.fling is never called and false is returned, reporting
    // that no fling was handled.
    return mIsFlingAble && super.fling(velocityX, velocityY);
  }
}
