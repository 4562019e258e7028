/*
 * Binds the views of a VtingFormEditText to its fields with ButterKnife helpers and wires the
 * clear view's click to OnClearClick. The constructor assigns every field from a source root, and
 * unbind reverses each assignment, so unbind must follow construction and can succeed only once.
 */
package com.talvevio.vting.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class VtingFormEditText_ViewBinding implements Unbinder {
  private VtingFormEditText target;

  /**
   * Kept apart from the target so unbind can still detach the click listener after the target's
   * fields are nulled.
   */
  private View clearView;

  @UiThread
  public VtingFormEditText_ViewBinding(VtingFormEditText target) {
    // Uses the target itself as the root that every view is searched in.
    this(target, target);
  }

  @UiThread
  public VtingFormEditText_ViewBinding(final VtingFormEditText target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'OnClearClick'");
    target.mClear = view;
    clearView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run OnClearClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClearClick();
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditText'", EditText.class);
    target.mLeftBtn = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn'");
    target.mLeftBtnText = Utils.findRequiredViewAsType(source, R.id.left_btn_text, "field 'mLeftBtnText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VtingFormEditText target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mClear = null;
    target.mEditText = null;
    target.mLeftBtn = null;
    target.mLeftBtnText = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
