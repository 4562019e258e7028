/*
 * Binds SearchUserDialog's back image, input field and list by view id. The back image's clicks go
 * through a debouncing listener into the dialog's onClick. unbind() clears the fields and the
 * listener, and throws if called a second time.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class SearchUserDialog_ViewBinding implements Unbinder {
  private SearchUserDialog target;

  /**
   * Kept so unbind() can detach the click listener.
   */
  private View search;

  @UiThread
  public SearchUserDialog_ViewBinding(final SearchUserDialog target, View source) {
    this.target = target;

    View view;
    // The required lookup fails at bind time if the layout lacks this id; the message names the
    // field and method that depend on it.
    view = Utils.findRequiredView(source, R.id.action_bar_following_search, "field 'mImageBack' and method 'onClick'");
    target.mImageBack = Utils.castView(view, R.id.action_bar_following_search, "field 'mImageBack'", ImageView.class);
    search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.action_bar_following_edit, "field 'mEditContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserDialog target = this.target;
    // A null target means unbind() already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mEditContent = null;
    target.mRecyclerView = null;

    search.setOnClickListener(null);
    search = null;
  }
}
