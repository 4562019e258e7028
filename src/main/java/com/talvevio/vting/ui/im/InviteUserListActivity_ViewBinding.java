/*
 * Wires InviteUserListActivity's annotated fields to views found under a root view, and routes
 * taps on the two action bar buttons to its onClick; unbind reverses all of it.
 */
package com.talvevio.vting.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.R;

public class InviteUserListActivity_ViewBinding implements Unbinder {
  private InviteUserListActivity target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View viewActionBarImageLeft;

  private View viewActionBarRight;

  @UiThread
  public InviteUserListActivity_ViewBinding(InviteUserListActivity target) {
    // Uses the window's decor view as root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteUserListActivity_ViewBinding(final InviteUserListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing, naming the field or method in the
    // message.
    target.mStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mStatusBar'");
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.invite_user_edit_search, "field 'mEditSearch'", EditText.class);
    target.mTextGroup = Utils.findRequiredViewAsType(source, R.id.invite_user_text_group, "field 'mTextGroup'", TextView.class);
    target.mRecyclerUser = Utils.findRequiredViewAsType(source, R.id.member_add_rv_list, "field 'mRecyclerUser'", LRecyclerView.class);
    target.mRecyclerSelected = Utils.findRequiredViewAsType(source, R.id.invite_user_recycler_selected, "field 'mRecyclerSelected'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_bar_image_left, "method 'onClick'");
    viewActionBarImageLeft = view;
    // The debouncing listener ignores further taps until the current one is handled, so a quick
    // double tap on confirm does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_right, "method 'onClick'");
    viewActionBarRight = view;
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
    InviteUserListActivity target = this.target;
    // A second unbind throws instead of running twice on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mEditSearch = null;
    target.mTextGroup = null;
    target.mRecyclerUser = null;
    target.mRecyclerSelected = null;

    viewActionBarImageLeft.setOnClickListener(null);
    viewActionBarImageLeft = null;
    viewActionBarRight.setOnClickListener(null);
    viewActionBarRight = null;
  }
}
