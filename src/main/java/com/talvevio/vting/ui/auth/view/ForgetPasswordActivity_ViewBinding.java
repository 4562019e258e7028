/*
 * Connects ForgetPasswordActivity to its views. It fills the submit button, indicator and pager
 * fields by id, and installs click listeners that call onSubmitClick and onBackClick. unbind
 * clears the fields and detaches both listeners.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View mSubmitView;

  private View mBackView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Without an explicit root view, lookups run in the window's decor view, so setContentView
    // must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.auth_submit, "field 'mBtnSubmit' and method 'onSubmitClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.auth_submit, "field 'mBtnSubmit'", TextView.class);
    // The clicked views are kept so unbind can remove their listeners later.
    mSubmitView = view;
    // The debouncing listener drops clicks that arrive too close to an earlier one, which helps
    // keep one tap from sending several reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.auth_register, "method 'onBackClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSubmit = null;
    target.mIndicator = null;
    target.mViewPager = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
