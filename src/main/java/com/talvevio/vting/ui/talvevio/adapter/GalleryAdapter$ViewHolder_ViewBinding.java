/*
 * Binds and releases the three views of a GalleryAdapter card holder. The constructor looks up
 * each id in the card view and checks its type. unbind clears the same fields, so both lists must
 * stay in step with the holder's annotated fields.
 */
package com.talvevio.vting.ui.talvevio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;

import rm.com.audiowave.VtingAudioView;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  @UiThread
  public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCardImage = Utils.findRequiredViewAsType(source, R.id.item_talvevio_card_image, "field 'mCardImage'", SimpleDraweeView.class);
    target.mVtingAudioView = Utils.findRequiredViewAsType(source, R.id.item_talvevio_vtingview, "field 'mVtingAudioView'", VtingAudioView.class);
    target.mTvCardDesc = Utils.findRequiredViewAsType(source, R.id.item_talvevio_card_desc, "field 'mTvCardDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardImage = null;
    target.mVtingAudioView = null;
    target.mTvCardDesc = null;
  }
}
