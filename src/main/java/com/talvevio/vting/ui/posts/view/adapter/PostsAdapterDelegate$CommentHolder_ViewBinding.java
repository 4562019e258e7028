/*
 * Binds the two text views of a comment line to a CommentHolder and releases them again. The
 * constructor looks each view up in source by id and stores it in the holder. unbind may run only
 * once, and after it the holder's fields are null.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class PostsAdapterDelegate$CommentHolder_ViewBinding implements Unbinder {
  private PostsAdapterDelegate.CommentHolder target;

  @UiThread
  public PostsAdapterDelegate$CommentHolder_ViewBinding(PostsAdapterDelegate.CommentHolder target,
      View source) {
    this.target = target;

    target.mTextNick = Utils.findRequiredViewAsType(source, R.id.item_post_comment_text_nick, "field 'mTextNick'", TextView.class);
    target.mTextComment = Utils.findRequiredViewAsType(source, R.id.item_post_comment_text_text, "field 'mTextComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostsAdapterDelegate.CommentHolder target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind hit the check above.
    this.target = null;

    target.mTextNick = null;
    target.mTextComment = null;
  }
}
