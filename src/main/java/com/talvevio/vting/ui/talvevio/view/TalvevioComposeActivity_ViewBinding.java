/*
 * Binds the compose activity's content views to its fields and sends clicks on six views to the
 * activity's onClick. The one-argument constructor uses the window's decor view as the search
 * root, so it must run after the content view is set; the two-argument one accepts any root. Views
 * that take clicks are held here so unbind can detach their listeners, and unbind clears each
 * field the constructor set.
 */
package com.talvevio.vting.ui.talvevio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import rm.com.audiowave.RealTimeAudioWaveView;

public class TalvevioComposeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TalvevioComposeActivity target;

  private View voiceChangeView;
  private View recorderView;
  private View deleteView;
  private View recognitionView;

  private View closeView;
  private View publishView;

  @UiThread
  public TalvevioComposeActivity_ViewBinding(TalvevioComposeActivity target) {
    // The decor view contains the whole window hierarchy, so ids from the layout passed to
    // setContentView are found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalvevioComposeActivity_ViewBinding(final TalvevioComposeActivity target, View source) {
    this.target = target;

    View view;
    target.mVtingPostContainer = Utils.findRequiredViewAsType(source, R.id.activity_post_talvevio, "field 'mVtingPostContainer'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.posts_vting_time, "field 'mTvRecordingTime'", TextView.class);
    // The same view becomes both a field and a click source; the stored handle lets unbind remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.post_vting_tv_voice_change_selected, "field 'mTvVoiceChangeType' and method 'onClick'");
    target.mTvVoiceChangeType = Utils.castView(view, R.id.post_vting_tv_voice_change_selected, "field 'mTvVoiceChangeType'", TextView.class);
    voiceChangeView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. That gate is shared by every such listener, so rapid taps on
    // two different buttons count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTalvevioPostEdtTitle = Utils.findRequiredViewAsType(source, R.id.talvevio_post_edt_title, "field 'mTalvevioPostEdtTitle'", EditText.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.talvevio_post_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.talvevio_post_fake_pager, "field 'mViewPager'", ViewPager.class);
    target.mRealTimeWaveView = Utils.findRequiredViewAsType(source, R.id.realTimeWaveView, "field 'mRealTimeWaveView'", RealTimeAudioWaveView.class);
    view = Utils.findRequiredView(source, R.id.post_vting_iv_recoder, "field 'mIvRecorder' and method 'onClick'");
    target.mIvRecorder = Utils.castView(view, R.id.post_vting_iv_recoder, "field 'mIvRecorder'", ImageView.class);
    recorderView = view;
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
    target.mEdtResult = Utils.findRequiredViewAsType(source, R.id.post_vting_edt_result, "field 'mEdtResult'", EditText.class);
    view = Utils.findRequiredView(source, R.id.post_vting_tv_recognition, "field 'mPostTvShowRecognition' and method 'onClick'");
    target.mPostTvShowRecognition = Utils.castView(view, R.id.post_vting_tv_recognition, "field 'mPostTvShowRecognition'", TextView.class);
    recognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'mLinearContainer'", LinearLayout.class);
    // Close and publish have no fields on the activity; only their listeners are bound.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TalvevioComposeActivity target = this.target;
    // The guard relies on this.target being nulled just below, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVtingPostContainer = null;
    target.mRecyclerView = null;
    target.mTvRecordingTime = null;
    target.mTvVoiceChangeType = null;
    target.mTalvevioPostEdtTitle = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mRealTimeWaveView = null;
    target.mIvRecorder = null;
    target.mIvDelete = null;
    target.mEdtResult = null;
    target.mPostTvShowRecognition = null;
    target.mLinearContainer = null;

    // Clearing the listeners ends the anonymous classes' hold on the activity, which they captured
    // from the constructor parameter.
    voiceChangeView.setOnClickListener(null);
    voiceChangeView = null;
    recorderView.setOnClickListener(null);
    recorderView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    recognitionView.setOnClickListener(null);
    recognitionView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
