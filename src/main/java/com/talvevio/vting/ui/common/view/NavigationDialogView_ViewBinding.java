/*
 * Connects NavigationDialogView to its layout. For each of the four app rows, the constructor
 * finds the view once, stores it cast to TextView in the dialog's field and attaches a debouncing
 * click listener. The fallback LinearLayout is bound as a field only, and the close button gets a
 * listener only. Every listener forwards to the dialog's onClick, which branches on the view id.
 * unbind nulls the five fields, then removes and releases the five listener views.
 */
package com.talvevio.vting.ui.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class NavigationDialogView_ViewBinding implements Unbinder {
  private NavigationDialogView target;

  private View view2131296887;

  private View view2131296889;

  private View view2131296886;

  private View view2131296888;

  private View view2131296384;

  @UiThread
  public NavigationDialogView_ViewBinding(final NavigationDialogView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.navigation_dialog_baidu, "field 'mTextBaidu' and method 'onClick'");
    // castView reuses the view just found for the click binding and fails if it is not a TextView,
    // so the field and the listener share one lookup.
    target.mTextBaidu = Utils.castView(view, R.id.navigation_dialog_baidu, "field 'mTextBaidu'", TextView.class);
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_dialog_tencent, "field 'mTextTencent' and method 'onClick'");
    target.mTextTencent = Utils.castView(view, R.id.navigation_dialog_tencent, "field 'mTextTencent'", TextView.class);
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_dialog_amap, "field 'mTextAmap' and method 'onClick'");
    target.mTextAmap = Utils.castView(view, R.id.navigation_dialog_amap, "field 'mTextAmap'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_dialog_google, "field 'mTextGoogle' and method 'onClick'");
    target.mTextGoogle = Utils.castView(view, R.id.navigation_dialog_google, "field 'mTextGoogle'", TextView.class);
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mLinerNone takes no clicks, so no listener view is kept for it.
    target.mLinerNone = Utils.findRequiredViewAsType(source, R.id.linear_none_access, "field 'mLinerNone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view2131296384 = view;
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
    NavigationDialogView target = this.target;
    // A repeat unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextBaidu = null;
    target.mTextTencent = null;
    target.mTextAmap = null;
    target.mTextGoogle = null;
    target.mLinerNone = null;

    // The listeners are removed from the views themselves, because nulling the fields alone would
    // leave them attached and still calling the dialog.
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
  }
}
