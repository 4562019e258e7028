/*
 * Connects PostsFragment's annotated fields and its onClick method to views found by id in the
 * given source view. The constructor assigns each field and attaches a debouncing click listener
 * to wb, wx, qq, share and close that forwards to target.onClick. Each clickable view is also kept
 * in its own field, so unbind can detach its listener after clearing the target's fields.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvevio.vting.R;

public class PostsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this null value is how a second unbind is detected.
   */
  private PostsFragment target;

  private View viewQq;

  private View viewShare;

  private View viewWb;

  private View viewWx;

  private View viewClose;

  @UiThread
  public PostsFragment_ViewBinding(final PostsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, with the quoted field
    // description in its message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", ImageView.class);
    target.mQuene = Utils.findRequiredView(source, R.id.queue, "field 'mQuene'");
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wb, "field 'mWB' and method 'onClick'");
    target.mWB = view;
    viewWb = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "field 'mWX' and method 'onClick'");
    target.mWX = view;
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'mQQ' and method 'onClick'");
    target.mQQ = view;
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = view;
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mStatusBar'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_view_pager, "field 'mViewPager'", ViewPager.class);
    // Close has a click method but no field, so the view is kept only in viewClose for unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostsFragment target = this.target;
    // A second call throws instead of clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mFab = null;
    target.mQuene = null;
    target.mProgress = null;
    target.mImage = null;
    target.mWB = null;
    target.mWX = null;
    target.mQQ = null;
    target.mShare = null;
    target.mStatusBar = null;
    target.mViewPager = null;

    // The listeners hold the target, so they are detached as well as the views being released.
    viewWb.setOnClickListener(null);
    viewWb = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
