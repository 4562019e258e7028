/*
 * Binds ValidateEmailFragment's account field, next button and back text to views found under a
 * given root view, and sends next-button taps to onNextClick. Each required lookup throws if its
 * id is missing from the layout. unbind then clears those fields and the click listener, and it
 * may run only once.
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

public class ValidateEmailFragment_ViewBinding implements Unbinder {
  private ValidateEmailFragment target;

  private View nextBtnView;

  @UiThread
  public ValidateEmailFragment_ViewBinding(final ValidateEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.auth_edit_account, "field 'mAccount'", VtingEditText.class);
    view = Utils.findRequiredView(source, R.id.auth_next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = view;
    // Kept here as well as in the fragment, so unbind can still detach the listener after it has
    // cleared the fragment's field.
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
    ValidateEmailFragment target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mNextBtn = null;
    target.mBack = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
