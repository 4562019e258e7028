/*
 * Binds CertFinishActivity's logo field and sends clicks on the finish view to its no-argument
 * onClick. The finish view is kept in a field so unbind can remove its listener. The one-argument
 * constructor searches the window's decor view. unbind clears the logo field and the listener, and
 * throws if called a second time.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class CertFinishActivity_ViewBinding implements Unbinder {
  private CertFinishActivity target;

  private View view2131296535;

  @UiThread
  public CertFinishActivity_ViewBinding(CertFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertFinishActivity_ViewBinding(final CertFinishActivity target, View source) {
    this.target = target;

    View view;
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClick'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;

    view2131296535.setOnClickListener(null);
    view2131296535 = null;
  }
}
