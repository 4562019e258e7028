/*
 * ButterKnife binding for ValidateCodeActivity: finds the description, next button, sign-in text
 * and code field by id in the given root, connects the next button to onNextClick, and unbind
 * clears them all again.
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
import com.talvevio.vting.ui.auth.widget.VerifyCodeEditText;

public class ValidateCodeActivity_ViewBinding implements Unbinder {
  private ValidateCodeActivity target;

  private View viewAuthNext;

  @UiThread
  public ValidateCodeActivity_ViewBinding(ValidateCodeActivity target) {
    // Searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateCodeActivity_ViewBinding(final ValidateCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    // One lookup serves both the field and the click handler; a missing id throws instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.auth_next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.auth_next, "field 'mNextBtn'", TextView.class);
    viewAuthNext = view;
    // Debounced, so quick repeated taps call onNextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back_sign_in, "field 'mBack'", TextView.class);
    target.mVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.verify, "field 'mVerifyCodeEditText'", VerifyCodeEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateCodeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;
    target.mNextBtn = null;
    target.mBack = null;
    target.mVerifyCodeEditText = null;

    // The listener is removed through the saved view because the target's field has already been
    // cleared above.
    viewAuthNext.setOnClickListener(null);
    viewAuthNext = null;
  }
}
