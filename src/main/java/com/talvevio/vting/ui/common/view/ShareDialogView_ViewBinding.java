/*
 * ButterKnife binder that connects the eleven share buttons in the dialog layout to
 * ShareDialogView.onClick. The constructor runs when ShareDialogView calls ButterKnife.bind. It
 * finds each view in the inflated content and attaches a debouncing listener that forwards the
 * clicked view, so onClick can switch on its id. Each view is kept in a field only so that unbind
 * can later detach its listener and drop the reference.
 */
package com.talvevio.vting.ui.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class ShareDialogView_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null target marks the bindings as already released.
   */
  private ShareDialogView target;

  private View wxView;
  private View circleView;
  private View qqView;
  private View facebookView;
  private View twitterView;
  private View sinaView;
  private View emailView;
  private View messageView;
  private View qzoneView;
  private View linkView;
  private View cancelView;

  /**
   * Runs on the UI thread. findRequiredView fails with an error naming 'onClick' if an id is
   * absent, so the layout must contain all eleven buttons.
   */
  @UiThread
  public ShareDialogView_ViewBinding(ShareDialogView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_dialog_image_wx, "method 'onClick'");
    this.wxView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing the clicked view instead of a fixed id lets one shared onClick serve every
        // button.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_image_circle, "method 'onClick'");
    this.circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_image_qq, "method 'onClick'");
    this.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_image_facebook, "method 'onClick'");
    this.facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_image_twitter, "method 'onClick'");
    this.twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_image_sina, "method 'onClick'");
    this.sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_image_email, "method 'onClick'");
    this.emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_image_message, "method 'onClick'");
    this.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_image_qzone, "method 'onClick'");
    this.qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_dialog_image_link, "method 'onClick'");
    this.linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The cancel button is bound the same way; onClick treats it as a plain dismiss.
    view = Utils.findRequiredView(source, R.id.share_dialog_button_cancel, "method 'onClick'");
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Overrides must call through. A second call throws IllegalStateException. Listeners are set to
   * null so the views no longer refer back to the dialog object.
   */
  @CallSuper
  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    this.wxView.setOnClickListener(null);
    this.wxView = null;
    this.circleView.setOnClickListener(null);
    this.circleView = null;
    this.qqView.setOnClickListener(null);
    this.qqView = null;
    this.facebookView.setOnClickListener(null);
    this.facebookView = null;
    this.twitterView.setOnClickListener(null);
    this.twitterView = null;
    this.sinaView.setOnClickListener(null);
    this.sinaView = null;
    this.emailView.setOnClickListener(null);
    this.emailView = null;
    this.messageView.setOnClickListener(null);
    this.messageView = null;
    this.qzoneView.setOnClickListener(null);
    this.qzoneView = null;
    this.linkView.setOnClickListener(null);
    this.linkView = null;
    this.cancelView.setOnClickListener(null);
    this.cancelView = null;
  }
}
