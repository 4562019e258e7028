/*
 * Connects WelcomeActivity's nine view fields to views found under a root view, and routes clicks
 * on the login button, register button and visitor text to its onClick. Binding happens once, in
 * the constructor. unbind reverses it by clearing the fields and the three click listeners, and
 * may be called only once.
 */
package com.talvevio.vting.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;
import com.talvevio.vting.ui.common.view.SplashVideoView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View view2131297299;

  private View view2131297298;

  private View view2131297301;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Binds against the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. The AsType and castView variants also throw
    // when the view is not of the expected class, so a layout mismatch fails at bind time.
    target.mStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mStatusBar'");
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'mVideoView'", SplashVideoView.class);
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'mLinearContainer'", LinearLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.welcome_text_title, "field 'mTextTitle'", TextView.class);
    target.mTextWhere = Utils.findRequiredViewAsType(source, R.id.welcome_text_where_you_are, "field 'mTextWhere'", TextView.class);
    target.mTextHere = Utils.findRequiredViewAsType(source, R.id.welcome_text_we_are_here, "field 'mTextHere'", TextView.class);
    view = Utils.findRequiredView(source, R.id.welcome_button_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.welcome_button_login, "field 'mBtnLogin'", Button.class);
    view2131297299 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap does not start two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_button_auth, "field 'mBtnAuth' and method 'onClick'");
    target.mBtnAuth = Utils.castView(view, R.id.welcome_button_auth, "field 'mBtnAuth'", Button.class);
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_text_visitor, "field 'mTextVisitor' and method 'onClick'");
    target.mTextVisitor = Utils.castView(view, R.id.welcome_text_visitor, "field 'mTextVisitor'", TextView.class);
    view2131297301 = view;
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
    WelcomeActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mVideoView = null;
    target.mLinearContainer = null;
    target.mTextTitle = null;
    target.mTextWhere = null;
    target.mTextHere = null;
    target.mBtnLogin = null;
    target.mBtnAuth = null;
    target.mTextVisitor = null;

    // Removing the listeners stops the views from holding the activity through their click
    // callbacks.
    view2131297299.setOnClickListener(null);
    view2131297299 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131297301.setOnClickListener(null);
    view2131297301 = null;
  }
}
