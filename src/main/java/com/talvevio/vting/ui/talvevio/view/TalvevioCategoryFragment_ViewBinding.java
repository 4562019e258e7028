/*
 * Wires a fragment's already inflated layout to its fields and to its click handling. The
 * constructor looks up each required view by id under the given root, stores it in the fragment's
 * fields, and sends clicks on five views to the fragment's single onClick method. Those five
 * clickable views are also kept here, so that unbind can later detach their listeners and clear
 * every field it set. The constructor must run after the layout exists, and unbind works only once
 * per binding.
 */
package com.talvevio.vting.ui.talvevio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.varunest.sparkbutton.SparkButton;
import com.talvevio.vting.R;

public class TalvevioCategoryFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private TalvevioCategoryFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the like, collect, comment and more
   * handles serve the same purpose.
   */
  private View avatarView;
  private View likeView;
  private View collectView;

  private View commentView;
  private View moreView;

  @UiThread
  public TalvevioCategoryFragment_ViewBinding(final TalvevioCategoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.talvevio_category_avatar, "field 'mImageAvatar' and method 'onClick'");
    target.mImageAvatar = Utils.castView(view, R.id.talvevio_category_avatar, "field 'mImageAvatar'", SimpleDraweeView.class);
    avatarView = view;
    // The listener captures the constructor parameter, not this.target, so it keeps reaching the
    // fragment until unbind removes it. One shared onClick receives every click, so the fragment
    // tells the sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.talvevio_category_tv_useranme, "field 'mTvUserName'", TextView.class);
    target.mImageCert = Utils.findRequiredViewAsType(source, R.id.vting_list_certificate, "field 'mImageCert'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.talvevio_category_tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.talvevio_category_tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.talvevio_category_iv_like, "field 'mIvLike' and method 'onClick'");
    target.mIvLike = Utils.castView(view, R.id.talvevio_category_iv_like, "field 'mIvLike'", SparkButton.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.talvevio_category_tv_like_count, "field 'mTvLikeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.talvevio_category_iv_collect, "field 'mIvCollect' and method 'onClick'");
    target.mIvCollect = Utils.castView(view, R.id.talvevio_category_iv_collect, "field 'mIvCollect'", SparkButton.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // MetalRecyclerViewPager has no import, so it resolves to a class in this same package.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.talvevio_category_recyclerView, "field 'mRecyclerView'", MetalRecyclerViewPager.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    target.mRlytDealContainer = Utils.findRequiredView(source, R.id.talvevio_category_deal_container, "field 'mRlytDealContainer'");
    // This view and the next are bound only for clicks and get no fragment field, which is why
    // only a local handle is kept.
    view = Utils.findRequiredView(source, R.id.talvevio_category_fm_comment, "method 'onClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_vting_posts_more, "method 'onClick'");
    moreView = view;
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
    TalvevioCategoryFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind call fail here
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAvatar = null;
    target.mTvUserName = null;
    target.mImageCert = null;
    target.mTvDesc = null;
    target.mTvTime = null;
    target.mIvLike = null;
    target.mTvLikeCount = null;
    target.mIvCollect = null;
    target.mRecyclerView = null;
    target.mTextEmpty = null;
    target.mRlytDealContainer = null;

    // Removing each listener drops the anonymous class and its reference to the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
