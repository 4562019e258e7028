/*
 * Wires a SearchGroupDelegate.ViewHolder to its inflated row. The constructor finds the name text,
 * the apply button and the divider by id, assigns them to the holder's fields, and sends
 * apply-button taps through a debouncing listener to the holder's onClick. unbind undoes all of
 * this and may run only once.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class SearchGroupDelegate$ViewHolder_ViewBinding implements Unbinder {
  private SearchGroupDelegate.ViewHolder target;

  private View mTextApplyView;

  @UiThread
  public SearchGroupDelegate$ViewHolder_ViewBinding(final SearchGroupDelegate.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.item_search_group_result_text_name, "field 'mTextName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_search_group_result_text_apply, "field 'mTextApply' and method 'onClick'");
    target.mTextApply = Utils.castView(view, R.id.item_search_group_result_text_apply, "field 'mTextApply'", TextView.class);
    // The raw view is kept so that unbind can detach the click listener even after the holder's
    // field has been cleared.
    mTextApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGroupDelegate.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mTextApply = null;
    target.mLine = null;

    mTextApplyView.setOnClickListener(null);
    mTextApplyView = null;
  }
}
