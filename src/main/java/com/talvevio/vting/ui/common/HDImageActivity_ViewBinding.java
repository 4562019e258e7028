/*
 * Binds HDImageActivity's pager, indicator row, two counter texts and status-bar view to views
 * under a root, and unbind clears those fields. The one-argument constructor uses the window's
 * decor view as the root, so it must run after the layout is set. Each lookup throws if its id is
 * missing, and a second unbind throws as well.
 */
package com.talvevio.vting.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class HDImageActivity_ViewBinding implements Unbinder {
  private HDImageActivity target;

  @UiThread
  public HDImageActivity_ViewBinding(HDImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HDImageActivity_ViewBinding(HDImageActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLinearIndicator = Utils.findRequiredViewAsType(source, R.id.linear_indicator, "field 'mLinearIndicator'", LinearLayout.class);
    target.mTextCurrent = Utils.findRequiredViewAsType(source, R.id.hd_image_text_current, "field 'mTextCurrent'", TextView.class);
    target.mTextTotal = Utils.findRequiredViewAsType(source, R.id.hd_image_text_total, "field 'mTextTotal'", TextView.class);
    // mStatusbar is bound as a plain View, with no type check.
    target.mStatusbar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mStatusbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HDImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeat unbind fail at the check above.
    this.target = null;

    target.mViewPager = null;
    target.mLinearIndicator = null;
    target.mTextCurrent = null;
    target.mTextTotal = null;
    target.mStatusbar = null;
  }
}
