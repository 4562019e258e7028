/*
 * Binds the message TextView of SSOActivity and routes clicks on its positive and negative buttons
 * to onClick, which tells them apart by id. The two buttons are kept here only so unbind can
 * remove their listeners. unbind clears everything once and throws if called again.
 */
package com.talvevio.vting.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class SSOActivity_ViewBinding implements Unbinder {
  private SSOActivity target;

  private View viewPositive;

  private View viewNegative;

  @UiThread
  public SSOActivity_ViewBinding(SSOActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SSOActivity_ViewBinding(final SSOActivity target, View source) {
    this.target = target;

    View view;
    target.mTextMsg = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTextMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.positiveButton, "method 'onClick'");
    viewPositive = view;
    // Debounced, so clicks arriving before the main thread re-enables clicking are dropped and a
    // double tap cannot start login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.negativeButton, "method 'onClick'");
    viewNegative = view;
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
    SSOActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextMsg = null;

    // Listeners are detached first so the released views stop calling into the activity.
    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewNegative.setOnClickListener(null);
    viewNegative = null;
  }
}
