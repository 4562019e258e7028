/*
 * Connects AuthPhoneFragment to its layout. The constructor finds the account and password views
 * by id and stores them in the fragment's fields, and unbind clears them.
 */
package com.talvevio.vting.ui.auth.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevio.vting.R;
import com.talvevio.vting.widget.VtingEditText;

public class AuthPhoneFragment_ViewBinding implements Unbinder {
  private AuthPhoneFragment target;

  @UiThread
  public AuthPhoneFragment_ViewBinding(AuthPhoneFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name in the message if the id is missing or the view is not a
    // VtingEditText.
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.auth_login_edit_account, "field 'mAccount'", VtingEditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.auth_login_edit_password, "field 'mEditPassword'", VtingEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthPhoneFragment target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mEditPassword = null;
  }
}
