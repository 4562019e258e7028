/*
 * Connects a GroupViewHolder to its inflated row. The constructor looks up the content text, the
 * time text and the approve and reject buttons by id, and stores them in the holder's fields. It
 * also sends clicks on both buttons to the holder's single onClick. A single unbind call reverses
 * this: it clears the four fields and detaches the two listeners whose views it kept.
 */
package com.talvevio.vting.ui.im.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class NotifyMessageAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null by the first unbind, which is how a second call is
   * detected.
   */
  private NotifyMessageAdapter.GroupViewHolder target;

  /**
   * The approve and reject buttons are kept here only so that unbind can remove their click
   * listeners.
   */
  private View view2131296396;

  private View view2131296398;

  @UiThread
  public NotifyMessageAdapter$GroupViewHolder_ViewBinding(NotifyMessageAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTextContext = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContext'", TextView.class);
    // findRequiredView throws with the quoted description when source lacks the id, so a layout
    // missing any of these views fails at construction.
    view = Utils.findRequiredView(source, R.id.button_approve, "field 'mBtnApprove' and method 'onClick'");
    target.mBtnApprove = Utils.castView(view, R.id.button_approve, "field 'mBtnApprove'", Button.class);
    view2131296396 = view;
    // Both buttons forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_reject, "field 'mBtnReject' and method 'onClick'");
    target.mBtnReject = Utils.castView(view, R.id.button_reject, "field 'mBtnReject'", Button.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyMessageAdapter.GroupViewHolder target = this.target;
    // A second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextContext = null;
    target.mBtnApprove = null;
    target.mBtnReject = null;
    target.mTextTime = null;

    // Removing the listeners drops the anonymous objects that captured target.
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
  }
}
