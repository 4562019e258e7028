/*
 * Binds CertificateActivity's two entry views to its mAgency and mIndividual fields and sends
 * clicks on both to its onClick(View), which tells them apart by id. Each view is also kept in a
 * field so unbind can remove its listener. unbind clears the activity fields, detaches both
 * listeners and throws on a second call.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class CertificateActivity_ViewBinding implements Unbinder {
  private CertificateActivity target;

  private View view2131296322;

  private View view2131296604;

  @UiThread
  public CertificateActivity_ViewBinding(CertificateActivity target) {
    // The whole window's decor view is the search root for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.agency, "field 'mAgency' and method 'onClick'");
    // The fields are typed as plain View, so the found view is stored without a cast.
    target.mAgency = view;
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.individual, "field 'mIndividual' and method 'onClick'");
    target.mIndividual = view;
    view2131296604 = view;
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
    CertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgency = null;
    target.mIndividual = null;

    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
  }
}
