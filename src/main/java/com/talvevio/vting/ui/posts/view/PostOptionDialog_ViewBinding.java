/*
 * Binds PostOptionDialog's delete and report rows and its delete label to its fields, casting each
 * one to its declared type. Clicks on the delete, report and share rows go through debouncing
 * listeners to onClick. unbind nulls the fields, removes the listeners and throws if it is called
 * twice.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class PostOptionDialog_ViewBinding implements Unbinder {
  private PostOptionDialog target;

  /**
   * Kept so unbind can remove each row's listener even after the dialog's fields are cleared.
   */
  private View mDeleteView;
  private View mReportView;
  private View mShareView;

  @UiThread
  public PostOptionDialog_ViewBinding(PostOptionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.post_options_linear_delete, "field 'mLinearDelete' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, so the layout's element type must
    // match the field's type.
    target.mLinearDelete = Utils.castView(view, R.id.post_options_linear_delete, "field 'mLinearDelete'", LinearLayout.class);
    mDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The label is bound as a field only and gets no click listener.
    target.mTextDelete = Utils.findRequiredViewAsType(source, R.id.post_options_text_delete, "field 'mTextDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_options_linear_report, "field 'mLinearReport' and method 'onClick'");
    target.mLinearReport = Utils.castView(view, R.id.post_options_linear_report, "field 'mLinearReport'", LinearLayout.class);
    mReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share row is wired for clicks only; PostOptionDialog has no field for it.
    view = Utils.findRequiredView(source, R.id.post_options_linear_share, "method 'onClick'");
    mShareView = view;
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
    PostOptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearDelete = null;
    target.mTextDelete = null;
    target.mLinearReport = null;

    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
    mReportView.setOnClickListener(null);
    mReportView = null;
    mShareView.setOnClickListener(null);
    mShareView = null;
  }
}
