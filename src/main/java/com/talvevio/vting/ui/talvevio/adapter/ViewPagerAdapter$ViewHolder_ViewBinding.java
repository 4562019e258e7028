/*
 * Fills and clears the single image field of a ViewPagerAdapter page holder. The id must exist in
 * the page view as a SimpleDraweeView, and a second unbind call throws IllegalStateException.
 */
package com.talvevio.vting.ui.talvevio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;

public class ViewPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewPagerAdapter.ViewHolder target;

  @UiThread
  public ViewPagerAdapter$ViewHolder_ViewBinding(ViewPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_post_pager_image, "field 'mImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
