/*
 * Wires the DownloadImageDialog layout to the dialog object. The constructor finds the download
 * and cancel views by id and attaches debouncing click listeners that both call the dialog's
 * onClick, which tells them apart by view id. unbind removes both listeners and releases the
 * views, and may run only once.
 */
package com.talvevio.vting.ui.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class DownloadImageDialog_ViewBinding implements Unbinder {
  private DownloadImageDialog target;

  private View view2131297102;

  private View view2131297100;

  @UiThread
  public DownloadImageDialog_ViewBinding(final DownloadImageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks this id, instead of leaving a null view
    // behind.
    view = Utils.findRequiredView(source, R.id.text_download, "method 'onClick'");
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onClick'");
    view2131297100 = view;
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
    DownloadImageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
  }
}
