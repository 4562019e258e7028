/*
 * Butter Knife binding for an asset row holder. It finds the play button, title, duration text,
 * wave view and use button under the row view and assigns them to the holder. Every lookup except
 * mUse also checks the view's type. unbind sets the fields to null and throws if the binding was
 * already cleared.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

import rm.com.audiowave.VtingWaveViewWrapper;

public class AssetsAdapter$AssetsViewHolder_ViewBinding implements Unbinder {
  private AssetsAdapter.AssetsViewHolder target;

  @UiThread
  public AssetsAdapter$AssetsViewHolder_ViewBinding(AssetsAdapter.AssetsViewHolder target,
      View source) {
    this.target = target;

    target.mPlay = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlay'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mVtingWaveView = Utils.findRequiredViewAsType(source, R.id.audioview, "field 'mVtingWaveView'", VtingWaveViewWrapper.class);
    // A plain View lookup, so the use button can be any view type.
    target.mUse = Utils.findRequiredView(source, R.id.use, "field 'mUse'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsAdapter.AssetsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlay = null;
    target.mTitle = null;
    target.mDuration = null;
    target.mVtingWaveView = null;
    target.mUse = null;
  }
}
