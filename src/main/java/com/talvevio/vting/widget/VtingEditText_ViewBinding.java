/*
 * Binds the views of a VtingEditText by id from a source view and wires the clear button's click
 * to OnClearClick. On unbind it nulls those fields and detaches the click listener, and a second
 * unbind throws.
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

public class VtingEditText_ViewBinding implements Unbinder {
  private VtingEditText target;

  private View clearView;

  @UiThread
  public VtingEditText_ViewBinding(VtingEditText target) {
    this(target, target);
  }

  @UiThread
  public VtingEditText_ViewBinding(final VtingEditText target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string in its message.
    // The clear view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'OnClearClick'");
    target.mClear = view;
    clearView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap clears the field only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClearClick();
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", TextView.class);
    target.mLeftBtn = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn'");
    target.mLeftBtnText = Utils.findRequiredViewAsType(source, R.id.left_btn_text, "field 'mLeftBtnText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VtingEditText target = this.target;
    // Nulling target first makes any later unbind fail here instead of acting on fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClear = null;
    target.mEditText = null;
    target.mRightBtn = null;
    target.mLeftBtn = null;
    target.mLeftBtnText = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
