/*
 * Connects PostRecordingActivity's annotated fields to the views in its layout, and routes taps on
 * the record, translate, finish, language and skip views to its onClick. Each lookup is by
 * resource ID and fails with the quoted field description if the view is missing or has the wrong
 * type. unbind undoes all of this and may run only once per binding.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

import rm.com.audiowave.RecordAudioWaveView;

public class PostRecordingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone.
   */
  private PostRecordingActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View recordView;
  private View translateBtnView;
  private View finishView;
  private View languageBtnView;
  private View skipView;

  @UiThread
  public PostRecordingActivity_ViewBinding(PostRecordingActivity target) {
    // With no explicit root, views are searched from the window's decor view, which spans the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostRecordingActivity_ViewBinding(final PostRecordingActivity target, View source) {
    this.target = target;

    View view;
    target.mRecordAudioWaveView = Utils.findRequiredViewAsType(source, R.id.record_wave, "field 'mRecordAudioWaveView'", RecordAudioWaveView.class);
    view = Utils.findRequiredView(source, R.id.record, "field 'mRecord' and method 'onClick'");
    target.mRecord = Utils.castView(view, R.id.record, "field 'mRecord'", ImageView.class);
    recordView = view;
    // The debouncing listener ignores further taps until a re-enable it posts to the main thread
    // has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    // Bound as a plain View, so no type cast is checked.
    target.mTextWrapper = Utils.findRequiredView(source, R.id.text_wrapper, "field 'mTextWrapper'");
    view = Utils.findRequiredView(source, R.id.translate_btn, "field 'mTranslateBtn' and method 'onClick'");
    target.mTranslateBtn = Utils.castView(view, R.id.translate_btn, "field 'mTranslateBtn'", ImageView.class);
    translateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'onClick'");
    target.mFinish = view;
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLanguageText = Utils.findRequiredViewAsType(source, R.id.language_text, "field 'mLanguageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.language_btn, "field 'mLanguageBtn' and method 'onClick'");
    target.mLanguageBtn = view;
    languageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'mSkip' and method 'onClick'");
    target.mSkip = view;
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostRecordingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRecordAudioWaveView = null;
    target.mRecord = null;
    target.mTime = null;
    target.mText = null;
    target.mTextWrapper = null;
    target.mTranslateBtn = null;
    target.mFinish = null;
    target.mLanguageText = null;
    target.mLanguageBtn = null;
    target.mSkip = null;

    // Each listener captures the target, so removing them releases those references to the
    // activity.
    recordView.setOnClickListener(null);
    recordView = null;
    translateBtnView.setOnClickListener(null);
    translateBtnView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    languageBtnView.setOnClickListener(null);
    languageBtnView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
