/*
 * Connects a GroupMemberAdapter.ViewHolder to its row layout. The constructor finds the container,
 * name and avatar views by id in the source view and stores them in the holder's fields, and
 * unbind clears them again. Each binding can be unbound only once; a second call throws.
 */
package com.talvevio.vting.ui.im.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;

public class GroupMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupMemberAdapter.ViewHolder target;

  @UiThread
  public GroupMemberAdapter$ViewHolder_ViewBinding(GroupMemberAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the row
    // layout must contain all three views.
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.item_linear_container, "field 'mLinearContainer'", LinearLayout.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.item_group_member_name, "field 'mTextName'", TextView.class);
    target.mImageAvatar = Utils.findRequiredViewAsType(source, R.id.item_group_member_avatar, "field 'mImageAvatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearContainer = null;
    target.mTextName = null;
    target.mImageAvatar = null;
  }
}
