/*
 * Butter Knife binding for TextToSpeechActivity. It finds the text field and the confirm and reset
 * views under the source view, and stores confirm as mBtn. Clicks on both buttons go to the one
 * onClick, which tells them apart by view id. unbind clears the fields and the listeners and
 * throws if called twice.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class TextToSpeechActivity_ViewBinding implements Unbinder {
  private TextToSpeechActivity target;

  private View viewBtnConfirm;

  private View viewReset;

  @UiThread
  public TextToSpeechActivity_ViewBinding(TextToSpeechActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextToSpeechActivity_ViewBinding(final TextToSpeechActivity target, View source) {
    this.target = target;

    View view;
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", EditText.class);
    // One lookup serves both the mBtn field and the click binding, and the view is also kept in
    // viewBtnConfirm so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtn' and method 'onClick'");
    target.mBtn = view;
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    viewReset = view;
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
    TextToSpeechActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mBtn = null;

    // Each listener holds the activity, so both are detached before their view references are
    // dropped.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
