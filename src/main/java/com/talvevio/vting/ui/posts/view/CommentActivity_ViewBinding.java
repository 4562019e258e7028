/*
 * Connects a comment screen's views to fields on CommentActivity and sends its button clicks to
 * the activity's onClick. The constructor looks up each required view by id and assigns it to the
 * activity. It wraps each clickable view's listener so that only onClick on the activity is
 * called, and it keeps those views in its own fields. unbind later uses these fields to detach the
 * listeners and to null the activity's view fields. The two steps must run in that order, and
 * unbind may run only once per binding.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.R;

/**
 * Holds the activity until unbind, plus every view that got a click listener, so those listeners
 * can be removed without searching again.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private CommentActivity target;

  /**
   * Clickable views that also back an activity field; each one has the same
   * DebouncingOnClickListener that forwards to target.onClick.
   */
  private View sendBtnView;
  private View imageBtnView;
  private View sendVoiceView;
  private View translateBtnView;
  private View recordView;
  private View actionBarImageLeftView;

  /**
   * Clickable views with no matching activity field; they are bound only so their clicks reach
   * onClick.
   */
  private View switchVoiceView;
  private View switchTextView;

  /**
   * Uses the activity's window decor view as the search root, so every id below must be somewhere
   * in the activity's whole view tree.
   */
  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Calls the two-argument constructor, which does all the lookups and listener setup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    // Views that take no clicks are only assigned, after a type check against the expected class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", LRecyclerView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
    target.mVoiceWrapper = Utils.findRequiredView(source, R.id.voice_wrapper, "field 'mVoiceWrapper'");
    target.mTextWrapper = Utils.findRequiredView(source, R.id.text_wrapper, "field 'mTextWrapper'");
    // For click targets the view is found first as a plain View, then cast for the field, so one
    // lookup serves both the field and the listener.
    View view = Utils.findRequiredView(source, R.id.sendBtn, "field 'mSendBtn' and method 'onClick'");
    target.mSendBtn = Utils.castView(view, R.id.sendBtn, "field 'mSendBtn'", ImageView.class);
    // Kept here because unbind needs this exact view to clear its listener after the activity
    // field has been nulled.
    sendBtnView = view;
    // The debouncing listener drops a second tap that comes before the first is handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageBtn, "field 'mImageBtn' and method 'onClick'");
    target.mImageBtn = Utils.castView(view, R.id.imageBtn, "field 'mImageBtn'", ImageView.class);
    imageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The voice send control is stored as a plain View with no cast, so any view type with this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.send_voice, "field 'mSendVoiceBtn' and method 'onClick'");
    target.mSendVoiceBtn = view;
    sendVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.translate_btn, "field 'mTranslateBtn' and method 'onClick'");
    target.mTranslateBtn = Utils.castView(view, R.id.translate_btn, "field 'mTranslateBtn'", ImageView.class);
    translateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "field 'mRecord' and method 'onClick'");
    target.mRecord = Utils.castView(view, R.id.record, "field 'mRecord'", ImageView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wrapper and label views are assigned between the click bindings; their order here does not
    // affect behaviour.
    target.mRegWrapper = Utils.findRequiredView(source, R.id.reg_wrapper, "field 'mRegWrapper'");
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    // Pure click targets: the activity gets no reference, so its onClick has to tell them apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.action_bar_image_left, "method 'onClick'");
    actionBarImageLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_voice, "method 'onClick'");
    switchVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_text, "method 'onClick'");
    switchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through to it, or the fields and listeners here are
   * never released.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above holds even if a later step throws.
    this.target = null;

    // Nulls every view field set in the constructor so the activity keeps no views once unbound.
    target.mRecyclerView = null;
    target.mInput = null;
    target.mVoiceWrapper = null;
    target.mTextWrapper = null;
    target.mSendBtn = null;
    target.mImageBtn = null;
    target.mSendVoiceBtn = null;
    target.mTranslateBtn = null;
    target.mRecord = null;
    target.mRegWrapper = null;
    target.mHint = null;
    target.mText = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep the
    // listener, and through it the activity.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    imageBtnView.setOnClickListener(null);
    imageBtnView = null;
    sendVoiceView.setOnClickListener(null);
    sendVoiceView = null;
    translateBtnView.setOnClickListener(null);
    translateBtnView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    actionBarImageLeftView.setOnClickListener(null);
    actionBarImageLeftView = null;
    switchVoiceView.setOnClickListener(null);
    switchVoiceView = null;
    switchTextView.setOnClickListener(null);
    switchTextView = null;
  }
}
