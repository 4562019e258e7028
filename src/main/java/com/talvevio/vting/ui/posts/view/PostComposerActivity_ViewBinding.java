/*
 * Connects the post composer screen's views to PostComposerActivity fields using Butter Knife, and
 * sends taps on twelve of them to the activity's single onClick. The constructor looks up every
 * required view in the source tree and fails fast if an id is missing or has the wrong type. It
 * assigns the typed fields and keeps a private reference to each clickable view. unbind may run
 * once: it nulls the activity's fields, then detaches and drops each stored click listener.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

import rm.com.audiowave.RealTimeAudioWaveView;

public class PostComposerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and that null is also what marks the
   * binding as already cleared.
   */
  private PostComposerActivity target;

  /**
   * These View fields exist only so unbind can detach listeners. Close, publish, tag chooser, tag
   * delete, location and google have no activity field and are held only here.
   */
  private View recorderView;

  private View deleteView;

  private View voiceChangeTypeView;

  private View recognitionView;

  private View facebookView;

  private View twitterView;

  private View closeView;

  private View publishView;

  private View choiceTagView;

  private View tagDeleteView;

  private View locationView;

  private View googleView;

  @UiThread
  public PostComposerActivity_ViewBinding(PostComposerActivity target) {
    // Using the decor view as the root searches the whole window. setContentView must already have
    // run, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostComposerActivity_ViewBinding(final PostComposerActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so one View instance gets
    // both.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the cast fails.
    // The quoted field name is used only in that message.
    target.mCoordinatorRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorRoot'", CoordinatorLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRealTimeWaveView = Utils.findRequiredViewAsType(source, R.id.realTimeWaveView, "field 'mRealTimeWaveView'", RealTimeAudioWaveView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.post_vting_tv_result, "field 'mTvResult'", TextView.class);
    target.mLlytPostsPermission = Utils.findRequiredViewAsType(source, R.id.llyt_posts_permission, "field 'mLlytPostsPermission'", LinearLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    // Clickable views are fetched as plain View and then cast, so the exact object stored in the
    // field is the one that receives the listener.
    view = Utils.findRequiredView(source, R.id.post_vting_iv_recoder, "field 'mIvRecorder' and method 'onClick'");
    target.mIvRecorder = Utils.castView(view, R.id.post_vting_iv_recoder, "field 'mIvRecorder'", ImageView.class);
    recorderView = view;
    // Every listener forwards to the same target.onClick, so the activity tells the views apart by
    // p0's id. DebouncingOnClickListener drops a repeat tap that arrives before it re-enables
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_vting_iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.post_vting_iv_delete, "field 'mIvDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.posts_vting_time, "field 'mTvRecordingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_vting_tv_voice_change_selected, "field 'mTvVoiceChangeType' and method 'onClick'");
    target.mTvVoiceChangeType = Utils.castView(view, R.id.post_vting_tv_voice_change_selected, "field 'mTvVoiceChangeType'", TextView.class);
    voiceChangeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_vting_tv_recognition, "field 'mPostTvShowRecognition' and method 'onClick'");
    target.mPostTvShowRecognition = Utils.castView(view, R.id.post_vting_tv_recognition, "field 'mPostTvShowRecognition'", TextView.class);
    recognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUsersName = Utils.findRequiredViewAsType(source, R.id.tv_users_name, "field 'mTvUsersName'", TextView.class);
    target.mTvTagCount = Utils.findRequiredViewAsType(source, R.id.tv_tag_count, "field 'mTvTagCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_social_facebook, "field 'mCheckFacebook' and method 'onClick'");
    target.mCheckFacebook = Utils.castView(view, R.id.post_social_facebook, "field 'mCheckFacebook'", ImageView.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_social_twitter, "field 'mCheckTwitter' and method 'onClick'");
    target.mCheckTwitter = Utils.castView(view, R.id.post_social_twitter, "field 'mCheckTwitter'", ImageView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound only for clicks. The activity has no field for them, so
    // nothing is cast.
    view = Utils.findRequiredView(source, R.id.post_vting_iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_choice_tag, "method 'onClick'");
    choiceTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_tag_delete, "method 'onClick'");
    tagDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_location, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_social_google, "method 'onClick'");
    googleView = view;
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
    // Read into a local first, so the activity's fields can still be cleared after this.target is
    // nulled.
    PostComposerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, which exposes double-unbind
    // lifecycle mistakes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorRoot = null;
    target.mRecyclerView = null;
    target.mRealTimeWaveView = null;
    target.mTvTag = null;
    target.mIvTag = null;
    target.mTvResult = null;
    target.mLlytPostsPermission = null;
    target.mTvLocation = null;
    target.mIvRecorder = null;
    target.mIvDelete = null;
    target.mTvRecordingTime = null;
    target.mTvVoiceChangeType = null;
    target.mPostTvShowRecognition = null;
    target.mTvUsersName = null;
    target.mTvTagCount = null;
    target.mCheckFacebook = null;
    target.mCheckTwitter = null;

    // Removing listeners stops the views from holding anonymous classes that capture the activity,
    // so a destroyed activity is not kept alive through its views.
    recorderView.setOnClickListener(null);
    recorderView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    voiceChangeTypeView.setOnClickListener(null);
    voiceChangeTypeView = null;
    recognitionView.setOnClickListener(null);
    recognitionView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    choiceTagView.setOnClickListener(null);
    choiceTagView = null;
    tagDeleteView.setOnClickListener(null);
    tagDeleteView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    googleView.setOnClickListener(null);
    googleView = null;
  }
}
