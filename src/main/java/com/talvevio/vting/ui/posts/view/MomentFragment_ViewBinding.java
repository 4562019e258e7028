/*
 * Assigns MomentFragment's list and empty-text views from its inflated layout. unbind clears them
 * again, and may run only once.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.R;

public class MomentFragment_ViewBinding implements Unbinder {
  private MomentFragment target;

  @UiThread
  public MomentFragment_ViewBinding(MomentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", LRecyclerView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as used before the fragment's fields are nulled.
    this.target = null;

    target.mRecyclerView = null;
    target.mTextEmpty = null;
  }
}
