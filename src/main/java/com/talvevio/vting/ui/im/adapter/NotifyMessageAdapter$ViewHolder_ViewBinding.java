/*
 * Connects a NotifyMessageAdapter.ViewHolder to its row. The constructor finds the nickname,
 * content, time and message texts and the avatar and preview images by id, and stores them in the
 * holder's six fields. It then sends clicks on the avatar and on the item container to the
 * holder's onClick. A single unbind call clears those fields and detaches both listeners.
 */
package com.talvevio.vting.ui.im.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;

public class NotifyMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotifyMessageAdapter.ViewHolder target;

  /**
   * The avatar and container views are kept only so that unbind can remove their listeners. The
   * container has no field in the holder.
   */
  private View view2131296598;

  private View view2131296648;

  @UiThread
  public NotifyMessageAdapter$ViewHolder_ViewBinding(NotifyMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextNickName = Utils.findRequiredViewAsType(source, R.id.text_nick, "field 'mTextNickName'", TextView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    View view;
    // The avatar is both a field and a click source, so it is looked up once and then cast, and
    // that one lookup serves both purposes.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'mImageAvatar' and method 'onClick'");
    target.mImageAvatar = Utils.castView(view, R.id.image_avatar, "field 'mImageAvatar'", SimpleDraweeView.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'mImagePreview'", SimpleDraweeView.class);
    target.mTextMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'mTextMessage'", TextView.class);
    // The container is bound only for its click, so the description names the method alone, and no
    // holder field is assigned.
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
    NotifyMessageAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextNickName = null;
    target.mTextContent = null;
    target.mTextTime = null;
    target.mImageAvatar = null;
    target.mImagePreview = null;
    target.mTextMessage = null;

    // Detaching both listeners releases the anonymous objects that captured target.
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
  }
}
