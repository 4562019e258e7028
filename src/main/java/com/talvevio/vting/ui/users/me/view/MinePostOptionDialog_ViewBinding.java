/*
 * Binds MinePostOptionDialog's delete row, delete label and report row into its fields, and sends
 * clicks on the delete, report and share rows to its onClick through debouncing listeners that
 * ignore rapid repeat clicks. The share row gets only a listener and no field. The three clickable
 * views are held here so unbind can detach their listeners. Unbind also nulls the fields and
 * throws if the binding was already cleared. Every lookup is required, so the binding fails if the
 * layout lacks one of these ids.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class MinePostOptionDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as spent.
   */
  private MinePostOptionDialog target;

  private View deleteView;

  private View reportView;

  private View shareView;

  @UiThread
  public MinePostOptionDialog_ViewBinding(MinePostOptionDialog target, View source) {
    this.target = target;

    View view;
    // The delete and report rows are each looked up once as a View and then cast, so the same
    // instance is stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.post_options_linear_delete, "field 'mLinearDelete' and method 'onClick'");
    target.mLinearDelete = Utils.castView(view, R.id.post_options_linear_delete, "field 'mLinearDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The label has no click handler; setData changes its text for admins.
    target.mTextDelete = Utils.findRequiredViewAsType(source, R.id.post_options_text_delete, "field 'mTextDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_options_linear_report, "field 'mLinearReport' and method 'onClick'");
    target.mLinearReport = Utils.castView(view, R.id.post_options_linear_report, "field 'mLinearReport'", LinearLayout.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The share row is found only to attach the listener; onClick tells it apart from the other
    // rows by its id.
    view = Utils.findRequiredView(source, R.id.post_options_linear_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePostOptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind is rejected by the check above.
    this.target = null;

    target.mLinearDelete = null;
    target.mTextDelete = null;
    target.mLinearReport = null;

    // Removing the listeners drops each view's reference to the dialog, which every anonymous
    // listener captures through target.
    deleteView.setOnClickListener(null);
    deleteView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
