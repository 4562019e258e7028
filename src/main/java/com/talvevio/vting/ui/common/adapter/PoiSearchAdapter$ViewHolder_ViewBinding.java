/*
 * Connects PoiSearchAdapter.ViewHolder to its row layout. The constructor looks up the name and
 * address TextViews by id and stores them in the holder's fields, then puts a debouncing click
 * listener on the row container that forwards to the holder's onClick. unbind undoes both steps
 * and may run only once.
 */
package com.talvevio.vting.ui.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class PoiSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PoiSearchAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the listener from the same container view it was set on.
   */
  private View view2131296648;

  @UiThread
  public PoiSearchAdapter$ViewHolder_ViewBinding(final PoiSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTextPoiName = Utils.findRequiredViewAsType(source, R.id.item_poi_text_name, "field 'mTextPoiName'", TextView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.item_poi_text_address, "field 'mTextAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_linear_container, "method 'onClick'");
    view2131296648 = view;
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
    PoiSearchAdapter.ViewHolder target = this.target;
    // A second unbind call fails here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextPoiName = null;
    target.mTextAddress = null;

    view2131296648.setOnClickListener(null);
    view2131296648 = null;
  }
}
