/*
 * Connects the recommended-users section holder to its views. It stores the inner RecyclerView in
 * the holder and sends debounced clicks on the refresh view to the holder's no-argument onClick.
 * unbind clears the field and the listener, and throws if it is called twice.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class PostAdapter$RecommendedUserDelegate$ViewHolder_ViewBinding implements Unbinder {
  private PostAdapter.RecommendedUserDelegate.ViewHolder target;

  private View view2131296667;

  @UiThread
  public PostAdapter$RecommendedUserDelegate$ViewHolder_ViewBinding(
      final PostAdapter.RecommendedUserDelegate.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks this id or the view is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_recommended_refresh, "method 'onClick'");
    // Held so unbind can remove the refresh listener later.
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.RecommendedUserDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view2131296667.setOnClickListener(null);
    view2131296667 = null;
  }
}
