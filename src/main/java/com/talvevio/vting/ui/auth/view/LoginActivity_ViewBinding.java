/*
 * Connects LoginActivity's view fields to the views in a given root, and sends clicks on the login
 * button and the register text to onClickLogin and onClick. unbind undoes every field assignment
 * and listener.
 */
package com.talvevio.vting.ui.auth.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLoginButton;

  private View viewRegisterText;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.auth_login_button, "field 'mBtnLogin' and method 'onClickLogin'");
    target.mBtnLogin = Utils.castView(view, R.id.auth_login_button, "field 'mBtnLogin'", TextView.class);
    viewLoginButton = view;
    // The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    target.mThirdPartView = Utils.findRequiredViewAsType(source, R.id.auth_login_third_part, "field 'mThirdPartView'", ThirdPartAuthView.class);
    target.mTextPrivacy = Utils.findRequiredViewAsType(source, R.id.text_privacy_protocols, "field 'mTextPrivacy'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.auth_login_text_register, "method 'onClick'");
    viewRegisterText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mThirdPartView = null;
    target.mTextPrivacy = null;
    target.mIndicator = null;
    target.mViewPager = null;

    // Listeners are removed so the views stop referring to the activity.
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewRegisterText.setOnClickListener(null);
    viewRegisterText = null;
  }
}
