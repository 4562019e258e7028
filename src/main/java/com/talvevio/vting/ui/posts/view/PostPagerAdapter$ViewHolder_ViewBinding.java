/*
 * Binds a pager item's image view to ViewHolder.mImageView as a SimpleDraweeView and sends its
 * clicks, debounced, to ViewHolder.onClick. unbind nulls the field, removes the listener and
 * throws on a second call.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;

public class PostPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostPagerAdapter.ViewHolder target;

  private View mImageView;

  @UiThread
  public PostPagerAdapter$ViewHolder_ViewBinding(PostPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the item layout lacks this id, so no page can be built without its image view.
    view = Utils.findRequiredView(source, R.id.item_post_pager_image, "field 'mImageView' and method 'onClick'");
    target.mImageView = Utils.castView(view, R.id.item_post_pager_image, "field 'mImageView'", SimpleDraweeView.class);
    mImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostPagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    mImageView.setOnClickListener(null);
    mImageView = null;
  }
}
