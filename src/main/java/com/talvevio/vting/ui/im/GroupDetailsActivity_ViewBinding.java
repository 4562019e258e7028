/*
 * Links GroupDetailsActivity to its layout through Butter Knife: five views go into the activity's
 * fields and the invite and show-all buttons send clicks to its onClick. unbind reverses this,
 * nulling the fields and detaching both listeners.
 */
package com.talvevio.vting.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.talvevio.vting.R;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  private GroupDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set on these two buttons.
   */
  private View inviteView;
  private View showAllView;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // Searches the window's decor view, so setContentView must run before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(final GroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mEditGroupName = Utils.findRequiredViewAsType(source, R.id.group_details_edit_name, "field 'mEditGroupName'", EditText.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.group_details_check_mute, "field 'mSwitchButton'", SwitchButton.class);
    // The invite button serves as both a bound field and a click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.group_details_button_invite, "field 'mBtnInvite' and method 'onClick'");
    target.mBtnInvite = Utils.castView(view, R.id.group_details_button_invite, "field 'mBtnInvite'", Button.class);
    inviteView = view;
    // The debouncing listener drops rapid repeat clicks before passing the view on to onClick,
    // which picks the action from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLinearShowAll = Utils.findRequiredViewAsType(source, R.id.group_details_linear_show_all, "field 'mLinearShowAll'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The show-all button is not stored in any field; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.group_details_button_show_all, "method 'onClick'");
    showAllView = view;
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
    GroupDetailsActivity target = this.target;
    // A second call throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditGroupName = null;
    target.mSwitchButton = null;
    target.mBtnInvite = null;
    target.mLinearShowAll = null;
    target.mRecyclerView = null;

    // Listeners are detached so the buttons no longer hold the unbound activity through these
    // callbacks.
    inviteView.setOnClickListener(null);
    inviteView = null;
    showAllView.setOnClickListener(null);
    showAllView = null;
  }
}
