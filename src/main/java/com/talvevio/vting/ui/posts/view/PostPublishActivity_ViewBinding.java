/*
 * Connects PostPublishActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, stores it in the activity's field, and sends clicks on the
 * wave, tags, location, visibility and post views to onClick through debouncing listeners.
 * unbind() releases the same fields and listeners, and it may run only once.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

import rm.com.audiowave.AudioView;

public class PostPublishActivity_ViewBinding implements Unbinder {
  private PostPublishActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach those listeners.
   */
  private View view2131297293;

  private View view2131296739;

  private View view2131296737;

  private View view2131296738;

  private View view2131296923;

  @UiThread
  public PostPublishActivity_ViewBinding(PostPublishActivity target) {
    // Without an explicit root, views are searched for under the window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostPublishActivity_ViewBinding(final PostPublishActivity target, View source) {
    this.target = target;

    View view;
    // The wave view serves as both a field and a click source, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.wave, "field 'mWaveView' and method 'onClick'");
    target.mWaveView = Utils.castView(view, R.id.wave, "field 'mWaveView'", AudioView.class);
    view2131297293 = view;
    // The debouncing listener drops a repeated click that comes right after the last one, so a
    // fast double tap on post does not queue a post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTvText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTagsContainter = Utils.findRequiredViewAsType(source, R.id.tags_containter, "field 'mTagsContainter'", LinearLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mPublic = Utils.findRequiredViewAsType(source, R.id.tv_public, "field 'mPublic'", TextView.class);
    target.mWaveWrapper = Utils.findRequiredView(source, R.id.wave_wrapper, "field 'mWaveWrapper'");
    view = Utils.findRequiredView(source, R.id.ll_tags, "method 'onClick'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onClick'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_public, "method 'onClick'");
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.post, "method 'onClick'");
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostPublishActivity target = this.target;
    // target is cleared on the first call, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object is still referenced.
    target.mWaveView = null;
    target.mTvText = null;
    target.mRecyclerView = null;
    target.mTagsContainter = null;
    target.mTvLocation = null;
    target.mPublic = null;
    target.mWaveWrapper = null;

    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
  }
}
