/*
 * Binds the RecyclerView with id activity_conv_detail_rv_list from the layout into the activity's
 * recyclerView field and clears it again on unbind; a missing view fails at binding time rather
 * than later.
 */
package com.talvevio.vting.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class ConversationDetailActivity_ViewBinding implements Unbinder {
  private ConversationDetailActivity target;

  @UiThread
  public ConversationDetailActivity_ViewBinding(ConversationDetailActivity target) {
    // With no source view given, the window's decor view is searched, so the content view must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationDetailActivity_ViewBinding(ConversationDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_conv_detail_rv_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
