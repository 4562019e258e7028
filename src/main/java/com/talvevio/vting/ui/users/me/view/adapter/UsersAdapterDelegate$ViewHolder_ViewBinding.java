/*
 * Connects a UsersAdapterDelegate.ViewHolder to its row layout by finding each required child view
 * and storing it in the holder's fields. It routes clicks on the follow button and the row
 * container to the holder's onClick. unbind reverses this once, clearing the fields and listeners.
 */
package com.talvevio.vting.ui.users.me.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UsersAdapterDelegate$ViewHolder_ViewBinding implements Unbinder {
  private UsersAdapterDelegate.ViewHolder target;

  private View buttonFollowView;

  private View linearContainerView;

  @UiThread
  public UsersAdapterDelegate$ViewHolder_ViewBinding(UsersAdapterDelegate.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error message.
    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.item_user_following_avatar, "field 'mImageAvatar'", CircleImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.item_user_text_name, "field 'mTextName'", TextView.class);
    target.mImageVerified = Utils.findRequiredViewAsType(source, R.id.item_user_image_verified, "field 'mImageVerified'", ImageView.class);
    target.mTextBio = Utils.findRequiredViewAsType(source, R.id.item_user_text_bio, "field 'mTextBio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_user_button_follow, "field 'mBtnFollow' and method 'onClick'");
    target.mBtnFollow = Utils.castView(view, R.id.item_user_button_follow, "field 'mBtnFollow'", TextView.class);
    // The follow button and container are kept here only so unbind can detach their listeners
    // later.
    buttonFollowView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // finished, across all such listeners. This keeps double taps from firing the follow action
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    // The container needs no field in the holder, only its click handler.
    view = Utils.findRequiredView(source, R.id.item_linear_container, "method 'onClick'");
    linearContainerView = view;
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
    UsersAdapterDelegate.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAvatar = null;
    target.mTextName = null;
    target.mImageVerified = null;
    target.mTextBio = null;
    target.mBtnFollow = null;
    target.mLine = null;

    // Removing the listeners drops the anonymous classes that still reference the holder, so the
    // views no longer keep it alive.
    buttonFollowView.setOnClickListener(null);
    buttonFollowView = null;
    linearContainerView.setOnClickListener(null);
    linearContainerView = null;
  }
}
