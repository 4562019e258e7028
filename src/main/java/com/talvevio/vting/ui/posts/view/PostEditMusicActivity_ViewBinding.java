/*
 * Connects PostEditMusicActivity's wave view, play, finish and stop controls and effect list using
 * Butter Knife. Taps on play, finish, stop and reset are sent to the activity's onClick, which
 * dispatches by view id. unbind clears these fields and listeners once, and a second call throws.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

import rm.com.audiowave.EditRecordAudioWaveView;

public class PostEditMusicActivity_ViewBinding implements Unbinder {
  private PostEditMusicActivity target;

  private View playView;

  private View finishView;

  private View stopView;

  /**
   * Reset has no activity field and is held only so unbind can detach its listener.
   */
  private View resetView;

  @UiThread
  public PostEditMusicActivity_ViewBinding(PostEditMusicActivity target) {
    // The whole window is searched from the decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostEditMusicActivity_ViewBinding(final PostEditMusicActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or is not an EditRecordAudioWaveView.
    target.mEditRecordAudioWaveView = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditRecordAudioWaveView'", EditRecordAudioWaveView.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onClick'");
    target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'onClick'");
    // mFinish and mStop are plain View fields, so the found view is assigned without a cast.
    target.mFinish = view;
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop, "field 'mStop' and method 'onClick'");
    target.mStop = view;
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    resetView = view;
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
    PostEditMusicActivity target = this.target;
    // A second unbind throws rather than running twice over already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditRecordAudioWaveView = null;
    target.mPlay = null;
    target.mFinish = null;
    target.mStop = null;
    target.mRecyclerView = null;

    // Dropping listeners releases the anonymous classes that capture the activity.
    playView.setOnClickListener(null);
    playView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
