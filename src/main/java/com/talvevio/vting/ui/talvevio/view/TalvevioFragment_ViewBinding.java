/*
 * Butter Knife binding for TalvevioFragment. The constructor finds each required view in source,
 * failing if one is absent, and stores it in the fragment's fields. It also wires the search and
 * publish buttons to the fragment's onClick. unbind undoes this once, clearing fields and
 * listeners.
 */
package com.talvevio.vting.ui.talvevio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TalvevioFragment_ViewBinding implements Unbinder {
  private TalvevioFragment target;

  /**
   * Kept so unbind can remove the search button's listener; view2131297260 does the same for the
   * publish button.
   */
  private View view2131297261;

  private View view2131297260;

  @UiThread
  public TalvevioFragment_ViewBinding(final TalvevioFragment target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mStatusBar'");
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.vtingposts_magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vtingposts_viewPager, "field 'mViewPager'", ViewPager.class);
    target.mImageBg = Utils.findRequiredViewAsType(source, R.id.talvevio_img_bg, "field 'mImageBg'", SimpleDraweeView.class);
    target.mTextNoneAccess = Utils.findRequiredViewAsType(source, R.id.text_none_access, "field 'mTextNoneAccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vtingposts_action_bar_search, "method 'onClick'");
    view2131297261 = view;
    // DebouncingOnClickListener drops quickly repeated clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vtingposts_action_bar_publish, "method 'onClick'");
    view2131297260 = view;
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
    TalvevioFragment target = this.target;
    // target works as the bound flag: it is cleared just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mImageBg = null;
    target.mTextNoneAccess = null;

    // Removing the listeners stops the button views from holding on to the fragment after
    // unbinding.
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
    view2131297260.setOnClickListener(null);
    view2131297260 = null;
  }
}
