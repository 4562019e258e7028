/*
 * Connects PostEntranceActivity's three button views to its fields and its onClick method, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view. Each
 * required lookup throws if its id is absent, and each click goes through a debouncing listener
 * that filters rapid repeated taps before calling onClick.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class PostEntranceActivity_ViewBinding implements Unbinder {
  private PostEntranceActivity target;

  /**
   * Own references to the bound views, kept so unbind can remove the click listeners after the
   * activity's fields are nulled.
   */
  private View mTtsView;
  private View mRecordView;
  private View mVideosView;

  @UiThread
  public PostEntranceActivity_ViewBinding(PostEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostEntranceActivity_ViewBinding(final PostEntranceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tts, "field 'mTTS' and method 'onClick'");
    target.mTTS = view;
    mTtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "field 'mRecord' and method 'onClick'");
    target.mRecord = view;
    mRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videos, "field 'mVideos' and method 'onClick'");
    target.mVideos = view;
    mVideosView = view;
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
    PostEntranceActivity target = this.target;
    // A second unbind throws; nulling target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTTS = null;
    target.mRecord = null;
    target.mVideos = null;

    mTtsView.setOnClickListener(null);
    mTtsView = null;
    mRecordView.setOnClickListener(null);
    mRecordView = null;
    mVideosView.setOnClickListener(null);
    mVideosView = null;
  }
}
