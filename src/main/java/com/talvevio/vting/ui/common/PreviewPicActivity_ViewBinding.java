/*
 * Fills the four view fields of PreviewPicActivity from its layout and clears them again in
 * unbind, without wiring any listeners. Each lookup throws if its id is missing under the root or
 * has the wrong type. A second unbind throws because target is already null.
 */
package com.talvevio.vting.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class PreviewPicActivity_ViewBinding implements Unbinder {
  private PreviewPicActivity target;

  @UiThread
  public PreviewPicActivity_ViewBinding(PreviewPicActivity target) {
    // Searches from the window's decor view, covering the whole content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPicActivity_ViewBinding(PreviewPicActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.bi_viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tv_indicator'", TextView.class);
    target.addRelative = Utils.findRequiredViewAsType(source, R.id.addRelative, "field 'addRelative'", RelativeLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.new_preview_photo_rl, "field 'mainView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tv_indicator = null;
    target.addRelative = null;
    target.mainView = null;
  }
}
