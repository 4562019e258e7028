/*
 * Binds SelectDNAActivity's views and click handlers to its layout and undoes them in unbind. The
 * constructor finds the recycler and the next button by id, and Utils fails the bind if a required
 * view is missing or of the wrong type. It then attaches debouncing click listeners that call
 * onNextClick and onSkip. Both clicked views are kept in fields so unbind can detach their
 * listeners later.
 */
package com.talvevio.vting.ui.auth.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class SelectDNAActivity_ViewBinding implements Unbinder {
  private SelectDNAActivity target;

  private View authNextView;

  private View backSignInView;

  @UiThread
  public SelectDNAActivity_ViewBinding(SelectDNAActivity target) {
    // Searches the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDNAActivity_ViewBinding(final SelectDNAActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.auth_next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.auth_next, "field 'mNextBtn'", TextView.class);
    authNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_sign_in, "method 'onSkip'");
    backSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDNAActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNextBtn = null;

    authNextView.setOnClickListener(null);
    authNextView = null;
    backSignInView.setOnClickListener(null);
    backSignInView = null;
  }
}
