/*
 * ButterKnife binding for UpdateInfoActivity: the constructor looks up each annotated view by id
 * in the given root and stores it in the activity's field, wires the next button to onNextClick,
 * and unbind reverses all of it.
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

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  private View viewAuthNext;

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    // Looked up once as a plain View because it serves both the mNextBtn field and the click
    // handler; findRequiredView throws if the id is absent rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.auth_next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.auth_next, "field 'mNextBtn'", TextView.class);
    // Kept so unbind can detach the listener after the target fields are cleared.
    viewAuthNext = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back_sign_in, "field 'mBack'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.username, "field 'mNickName'", VtingEditText.class);
    target.mPassWord = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassWord'", VtingEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInfoActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mNextBtn = null;
    target.mBack = null;
    target.mNickName = null;
    target.mPassWord = null;

    viewAuthNext.setOnClickListener(null);
    viewAuthNext = null;
  }
}
