/*
 * Binds a SearchTitleDelegate.ViewHolder's title field to the text_title view in its row, and
 * clears that field again on unbind.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class SearchTitleDelegate$ViewHolder_ViewBinding implements Unbinder {
  private SearchTitleDelegate.ViewHolder target;

  @UiThread
  public SearchTitleDelegate$ViewHolder_ViewBinding(SearchTitleDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTitleDelegate.ViewHolder target = this.target;
    // unbind works only once: after it, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
  }
}
