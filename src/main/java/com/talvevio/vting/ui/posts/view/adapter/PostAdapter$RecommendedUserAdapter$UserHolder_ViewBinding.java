/*
 * Connects a recommended-user row holder to its inflated views. The constructor looks up the
 * avatar, name, follower count and follow button by id and stores them in the holder's fields. It
 * then routes clicks on the follow button and on the row container to the holder's onClick through
 * debounced listeners. unbind reverses this by nulling the holder fields and clearing both
 * listeners, so the views no longer reference the holder; it may run only once.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class PostAdapter$RecommendedUserAdapter$UserHolder_ViewBinding implements Unbinder {
  private PostAdapter.RecommendedUserAdapter.UserHolder target;

  /**
   * Kept only so unbind can detach the follow button's click listener later.
   */
  private View view2131296674;

  private View view2131296648;

  @UiThread
  public PostAdapter$RecommendedUserAdapter$UserHolder_ViewBinding(
      final PostAdapter.RecommendedUserAdapter.UserHolder target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.item_recommended_avatar, "field 'mAvatar'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.item_suggested_text_name, "field 'mTextName'", TextView.class);
    target.mFollowerCount = Utils.findRequiredViewAsType(source, R.id.item_follower_count, "field 'mFollowerCount'", TextView.class);
    // The follow button is fetched once as a plain view, so the same instance both fills
    // mBtnFollow and receives the click listener.
    view = Utils.findRequiredView(source, R.id.item_suggested_button_follow, "field 'mBtnFollow' and method 'onClick'");
    target.mBtnFollow = Utils.castView(view, R.id.item_suggested_button_follow, "field 'mBtnFollow'", ImageView.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_linear_container, "method 'onClick'");
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.RecommendedUserAdapter.UserHolder target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mTextName = null;
    target.mFollowerCount = null;
    target.mBtnFollow = null;

    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
  }
}
