/*
 * Looks up the list, cover image, title and count views by id in the activity's window and assigns
 * them to its fields. Any missing view or wrong type makes construction throw. unbind() clears all
 * four references and throws if it is called twice.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.R;

public class AssetsActivity_ViewBinding implements Unbinder {
  private AssetsActivity target;

  @UiThread
  public AssetsActivity_ViewBinding(AssetsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsActivity_ViewBinding(AssetsActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a failed bind identifies which view is
    // absent.
    target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mLRecyclerView'", LRecyclerView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mIvCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind() hits the check above.
    this.target = null;

    target.mLRecyclerView = null;
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mTvCount = null;
  }
}
