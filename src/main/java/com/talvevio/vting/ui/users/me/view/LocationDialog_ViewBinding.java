/*
 * Binds a LocationDialog's country, state and city wheels and its confirm button from the inflated
 * layout view, and clears them again on unbind. Each lookup is required, so the binding fails if
 * the layout lacks one of these ids. Clicks on the confirm button reach the dialog's onClick
 * through a debouncing listener, which ignores rapid repeat clicks. Unbind detaches that listener,
 * nulls the wheel fields and throws if it is called a second time.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.library.ui.view.wheelview.WheelView;
import com.talvevio.vting.R;

public class LocationDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the binding is already spent.
   */
  private LocationDialog target;

  private View confirmView;

  @UiThread
  public LocationDialog_ViewBinding(LocationDialog target, View source) {
    this.target = target;

    View view;
    target.mWheelCountry = Utils.findRequiredViewAsType(source, R.id.mine_location_wheel_country, "field 'mWheelCountry'", WheelView.class);
    target.mWheelState = Utils.findRequiredViewAsType(source, R.id.mine_location_wheel_state, "field 'mWheelState'", WheelView.class);
    target.mWheelCity = Utils.findRequiredViewAsType(source, R.id.mine_location_wheel_city, "field 'mWheelCity'", WheelView.class);
    // The button is not stored in a dialog field; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind is rejected by the check above.
    this.target = null;

    target.mWheelCountry = null;
    target.mWheelState = null;
    target.mWheelCity = null;

    // Removing the listener drops the button's reference to the dialog, which the anonymous
    // listener captures.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
