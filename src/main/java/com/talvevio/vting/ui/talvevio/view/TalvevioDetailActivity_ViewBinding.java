/*
 * Connects the detail activity's views to its fields and sends clicks on ten views, including the
 * nickname and like count text, to the activity's onViewClicked method. Lookups run against the
 * decor view by default or against a supplied root, and each required id throws if absent. The
 * clickable views are stored here so unbind can take their listeners off. unbind works once: it
 * clears the activity reference, then each of the nineteen fields, then the ten listeners.
 */
package com.talvevio.vting.ui.talvevio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.varunest.sparkbutton.SparkButton;
import com.talvevio.vting.R;

import rm.com.audiowave.AudioWaveView;

public class TalvevioDetailActivity_ViewBinding implements Unbinder {
  /**
   * A null value means the bindings were released; unbind checks it before doing anything.
   */
  private TalvevioDetailActivity target;

  /**
   * These ten handles exist only so unbind can remove listeners. Five of them (left, right, title
   * container, comment and more) belong to views that get no field on the activity.
   */
  private View nicknameView;
  private View likeView;
  private View likeCountView;
  private View collectView;

  private View showTitleView;
  private View leftView;
  private View rightView;
  private View titleContainerView;
  private View commentView;
  private View moreView;

  @UiThread
  public TalvevioDetailActivity_ViewBinding(TalvevioDetailActivity target) {
    // Searching the decor view finds every view inflated through setContentView, so this
    // constructor is valid only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalvevioDetailActivity_ViewBinding(final TalvevioDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRlytContainer = Utils.findRequiredViewAsType(source, R.id.rlyt_container, "field 'mRlytContainer'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vting_details_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTextCurrent = Utils.findRequiredViewAsType(source, R.id.vting_details_text_current, "field 'mTextCurrent'", TextView.class);
    target.mTextTotal = Utils.findRequiredViewAsType(source, R.id.vting_details_text_total, "field 'mTextTotal'", TextView.class);
    target.mLinearIndicator = Utils.findRequiredViewAsType(source, R.id.vting_details_linear_indicator, "field 'mLinearIndicator'", LinearLayout.class);
    // The nickname text is both a field and a click source. The activity receives the clicked view
    // in onViewClicked, so it must branch on the view id to tell the ten sources apart.
    view = Utils.findRequiredView(source, R.id.talvevio_detail_nickname, "field 'mTalvevioDetailNickname' and method 'onViewClicked'");
    target.mTalvevioDetailNickname = Utils.castView(view, R.id.talvevio_detail_nickname, "field 'mTalvevioDetailNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTalvevioDetailTitle = Utils.findRequiredViewAsType(source, R.id.talvevio_detail_title, "field 'mTalvevioDetailTitle'", TextView.class);
    target.mTalvevioDetailTvText = Utils.findRequiredViewAsType(source, R.id.talvevio_detail_tv_text, "field 'mTalvevioDetailTvText'", TextView.class);
    target.mTalvevioDetailWaveview = Utils.findRequiredViewAsType(source, R.id.talvevio_detail_waveview, "field 'mTalvevioDetailWaveview'", AudioWaveView.class);
    target.mLlytWaveviewContainer = Utils.findRequiredViewAsType(source, R.id.llyt_waveview_container, "field 'mLlytWaveviewContainer'", LinearLayout.class);
    target.mRlytHorizontalContainer = Utils.findRequiredViewAsType(source, R.id.rlyt_horizontal_container, "field 'mRlytHorizontalContainer'", RelativeLayout.class);
    // ObservableScrollView has no import, so it resolves to a class in this same package.
    target.mHorizontalScrollview = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'mHorizontalScrollview'", ObservableScrollView.class);
    target.mTalvevioDetailProgressTime = Utils.findRequiredViewAsType(source, R.id.talvevio_detail_progress_time, "field 'mTalvevioDetailProgressTime'", TextView.class);
    target.mTalvevioDetailTotalTime = Utils.findRequiredViewAsType(source, R.id.talvevio_detail_total_time, "field 'mTalvevioDetailTotalTime'", TextView.class);
    target.mTalvevioDetailLayoutTime = Utils.findRequiredViewAsType(source, R.id.talvevio_detail_layout_time, "field 'mTalvevioDetailLayoutTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.talvevio_detail_iv_like, "field 'mTalvevioDetailIvLike' and method 'onViewClicked'");
    target.mTalvevioDetailIvLike = Utils.castView(view, R.id.talvevio_detail_iv_like, "field 'mTalvevioDetailIvLike'", SparkButton.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The like count text takes clicks as well as the like button, and both end in the same
    // onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.talvevio_detail_tv_like_count, "field 'mTalvevioDetailTvLikeCount' and method 'onViewClicked'");
    target.mTalvevioDetailTvLikeCount = Utils.castView(view, R.id.talvevio_detail_tv_like_count, "field 'mTalvevioDetailTvLikeCount'", TextView.class);
    likeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talvevio_detail_iv_collect, "field 'mTalvevioDetailIvCollect' and method 'onViewClicked'");
    target.mTalvevioDetailIvCollect = Utils.castView(view, R.id.talvevio_detail_iv_collect, "field 'mTalvevioDetailIvCollect'", SparkButton.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other field bindings, this one stores the found View with no castView type check,
    // so the field receives the plain View.
    view = Utils.findRequiredView(source, R.id.talvevio_detail_iv_show_text, "field 'mIvShowTitle' and method 'onViewClicked'");
    target.mIvShowTitle = view;
    showTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The action bar images, title container, comment area and more button are click-only, but the
    // layout must still contain each id or binding fails.
    view = Utils.findRequiredView(source, R.id.action_bar_image_left, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_image_right, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talvevio_detail_title_container, "method 'onViewClicked'");
    titleContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talvevio_detail_fm_comment, "method 'onViewClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same id, item_vting_posts_more, is also bound in the category fragment, so both layouts
    // must define a view with it.
    view = Utils.findRequiredView(source, R.id.item_vting_posts_more, "method 'onViewClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalvevioDetailActivity target = this.target;
    // Because this.target is nulled right after the check, a second unbind throws
    // IllegalStateException instead of dereferencing the nulled listener handles.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlytContainer = null;
    target.mViewPager = null;
    target.mTextCurrent = null;
    target.mTextTotal = null;
    target.mLinearIndicator = null;
    target.mTalvevioDetailNickname = null;
    target.mTalvevioDetailTitle = null;
    target.mTalvevioDetailTvText = null;
    target.mTalvevioDetailWaveview = null;
    target.mLlytWaveviewContainer = null;
    target.mRlytHorizontalContainer = null;
    target.mHorizontalScrollview = null;
    target.mTalvevioDetailProgressTime = null;
    target.mTalvevioDetailTotalTime = null;
    target.mTalvevioDetailLayoutTime = null;
    target.mTalvevioDetailIvLike = null;
    target.mTalvevioDetailTvLikeCount = null;
    target.mTalvevioDetailIvCollect = null;
    target.mIvShowTitle = null;

    // Removing each listener releases the anonymous class and with it the reference to the
    // activity; after this the bound views no longer forward clicks.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    likeCountView.setOnClickListener(null);
    likeCountView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    showTitleView.setOnClickListener(null);
    showTitleView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    titleContainerView.setOnClickListener(null);
    titleContainerView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
