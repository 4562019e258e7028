/*
 * Binds the views of the map screen's layout into fields of a MapActivity and wires six views to
 * its onClick method, then undoes all of it in unbind. The constructor looks up each id under a
 * root view, casts it to the field's type and stores it. Clickable views are also kept in private
 * fields here, because unbind needs them to remove their listeners after the activity's own fields
 * have been cleared. Construction must happen after the layout is set. unbind may be called only
 * once, because a second call finds target null and throws.
 */
package com.talvevio.vting.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MapActivity target;

  /**
   * These views are bound for clicks and held only so unbind can detach their listeners. Two of
   * them, the left action and navigation views, have no field in the activity at all.
   */
  private View viewLinearDefault;

  private View viewTextNone;

  private View viewLinearState;

  private View viewActionRight;

  private View viewActionLeft;

  private View viewNavigation;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.map_edit_content, "field 'mEditContent'", EditText.class);
    target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.map_linear_search, "field 'mLinearSearch'", LinearLayout.class);
    target.mMapContainerRoot = Utils.findRequiredViewAsType(source, R.id.map_container_root, "field 'mMapContainerRoot'", FrameLayout.class);
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_linear_container, "field 'mMapContainer'", FrameLayout.class);
    target.mImageCenterMarker = Utils.findRequiredViewAsType(source, R.id.map_linear_marker_center, "field 'mImageCenterMarker'", ImageView.class);
    target.mLinearPoiResult = Utils.findRequiredViewAsType(source, R.id.map_linear_poi_container, "field 'mLinearPoiResult'", LinearLayout.class);
    // For click targets the view is found first and cast separately, so the same view object can
    // both fill the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.map_linear_post_address_default, "field 'mLinearDefault' and method 'onClick'");
    target.mLinearDefault = Utils.castView(view, R.id.map_linear_post_address_default, "field 'mLinearDefault'", LinearLayout.class);
    viewLinearDefault = view;
    // The debouncing listener ignores clicks that arrive before its re-enable step, posted to the
    // main thread, has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every click target forwards to the same onClick(View), which receives the clicked view
        // and so must branch on it.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_text_none_address, "field 'mTextNone' and method 'onClick'");
    target.mTextNone = Utils.castView(view, R.id.map_text_none_address, "field 'mTextNone'", TextView.class);
    viewTextNone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_linear_state, "field 'mLinearState' and method 'onClick'");
    target.mLinearState = Utils.castView(view, R.id.map_linear_state, "field 'mLinearState'", LinearLayout.class);
    viewLinearState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTextState = Utils.findRequiredViewAsType(source, R.id.map_text_state, "field 'mTextState'", TextView.class);
    target.mTextDefaultName = Utils.findRequiredViewAsType(source, R.id.map_linear_post_default_address_name, "field 'mTextDefaultName'", TextView.class);
    target.mTextDefaultDescription = Utils.findRequiredViewAsType(source, R.id.map_linear_post_default_address_description, "field 'mTextDefaultDescription'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.map_action_bar_right, "field 'mActionRight' and method 'onClick'");
    target.mActionRight = Utils.castView(view, R.id.map_action_bar_right, "field 'mActionRight'", TextView.class);
    viewActionRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.linear_location_container, "field 'mLinearContainer'", LinearLayout.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'mTextLocation'", TextView.class);
    target.mTextDetails = Utils.findRequiredViewAsType(source, R.id.text_location_details, "field 'mTextDetails'", TextView.class);
    // Bound for clicks only. No activity field is filled, and the view is kept solely in
    // viewActionLeft.
    view = Utils.findRequiredView(source, R.id.action_bar_image_left, "method 'onClick'");
    viewActionLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_image_navigation, "method 'onClick'");
    viewNavigation = view;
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
    // Copied to a local before the field is nulled, so the remaining clears can still reach the
    // activity.
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these clears any later access to the activity's view fields sees null.
    target.mEditContent = null;
    target.mLinearSearch = null;
    target.mMapContainerRoot = null;
    target.mMapContainer = null;
    target.mImageCenterMarker = null;
    target.mLinearPoiResult = null;
    target.mLinearDefault = null;
    target.mTextNone = null;
    target.mLinearState = null;
    target.mTextState = null;
    target.mTextDefaultName = null;
    target.mTextDefaultDescription = null;
    target.mRecyclerView = null;
    target.mActionRight = null;
    target.mLinearContainer = null;
    target.mTextLocation = null;
    target.mTextDetails = null;

    // Listeners are removed before the references are dropped, so a released view no longer calls
    // back into the activity.
    viewLinearDefault.setOnClickListener(null);
    viewLinearDefault = null;
    viewTextNone.setOnClickListener(null);
    viewTextNone = null;
    viewLinearState.setOnClickListener(null);
    viewLinearState = null;
    viewActionRight.setOnClickListener(null);
    viewActionRight = null;
    viewActionLeft.setOnClickListener(null);
    viewActionLeft = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
  }
}
