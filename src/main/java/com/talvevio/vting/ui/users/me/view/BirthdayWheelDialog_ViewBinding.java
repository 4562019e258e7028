/*
 * Sends clicks on the dialog's confirm button to its onClick(View) and detaches that listener
 * again on unbind; the button is kept in a field only for that. There is no decor-view
 * constructor, so the caller passes the inflated dialog view as source.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class BirthdayWheelDialog_ViewBinding implements Unbinder {
  private BirthdayWheelDialog target;

  private View view2131296386;

  @UiThread
  public BirthdayWheelDialog_ViewBinding(final BirthdayWheelDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthdayWheelDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
