/*
 * Connects ValidatePhoneFragment's mAccount, mNextBtn and mBack to views under the given root, and
 * routes debounced taps on the next button to onNextClick. A missing id makes its lookup throw.
 * unbind nulls the three fields and removes the listener, and a repeat call throws.
 */
package com.talvevio.vting.ui.auth.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;
import com.talvevio.vting.widget.VtingEditText;

public class ValidatePhoneFragment_ViewBinding implements Unbinder {
  private ValidatePhoneFragment target;

  private View nextBtnView;

  @UiThread
  public ValidatePhoneFragment_ViewBinding(final ValidatePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.auth_edit_account, "field 'mAccount'", VtingEditText.class);
    view = Utils.findRequiredView(source, R.id.auth_next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = view;
    // A separate reference lets unbind remove the listener after the fragment's mNextBtn has been
    // nulled.
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back_sign_in, "field 'mBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatePhoneFragment target = this.target;
    // Because target is set to null just below, any later unbind call stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mNextBtn = null;
    target.mBack = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
