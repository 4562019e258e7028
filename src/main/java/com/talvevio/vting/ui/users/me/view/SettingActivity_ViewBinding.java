/*
 * Binds SettingActivity's six views and eight clickable rows by view id. Every row gets its own
 * debouncing listener that calls the activity's single onClick, which then branches on the view
 * id. Each clickable view is kept in a field so unbind() can detach its listener. unbind() nulls
 * the activity's bound fields and these references. It throws if called twice.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One reference per clickable row, kept only so unbind() can remove its listener.
   */
  private View initAccount;
  private View modifyPassword;
  private View bindPhone;
  private View bindEmail;
  private View feedback;
  private View settingSwitchLanguage;
  private View clean;
  private View logout;

  /**
   * Binds against the activity's decor view, so any id in the content layout can be found.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view is not the given
    // type; the message text names the field that needs it.
    target.mLinearInit = Utils.findRequiredViewAsType(source, R.id.setting_linear_init, "field 'mLinearInit'", LinearLayout.class);
    target.mLinearAccount = Utils.findRequiredViewAsType(source, R.id.setting_linear_account, "field 'mLinearAccount'", LinearLayout.class);
    target.mTextLanguage = Utils.findRequiredViewAsType(source, R.id.language_text, "field 'mTextLanguage'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.bind_email_text, "field 'mEmail'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone_text, "field 'mPhone'", TextView.class);
    target.mLanguage = Utils.findRequiredViewAsType(source, R.id.language, "field 'mLanguage'", TextView.class);
    // These views are looked up only for their clicks and are never assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.setting_init_account, "method 'onClick'");
    initAccount = view;
    // Debouncing drops a second click that arrives in quick succession, so a double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_modify_password, "method 'onClick'");
    modifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_bind_phone, "method 'onClick'");
    bindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_bind_email, "method 'onClick'");
    bindEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_feedback, "method 'onClick'");
    feedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The listeners are attached in a different order from the ids listed in @OnClick; the order
    // does not matter because onClick branches on the view id.
    view = Utils.findRequiredView(source, R.id.setting_switch_language, "method 'onClick'");
    settingSwitchLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clean_cache, "method 'onClick'");
    clean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "method 'onClick'");
    logout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A cleared target means unbind() has already run; a second call fails here instead of failing
    // on the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearInit = null;
    target.mLinearAccount = null;
    target.mTextLanguage = null;
    target.mEmail = null;
    target.mPhone = null;
    target.mLanguage = null;

    // Detaching each listener drops its hold on the activity through the captured target.
    initAccount.setOnClickListener(null);
    initAccount = null;
    modifyPassword.setOnClickListener(null);
    modifyPassword = null;
    bindPhone.setOnClickListener(null);
    bindPhone = null;
    bindEmail.setOnClickListener(null);
    bindEmail = null;
    feedback.setOnClickListener(null);
    feedback = null;
    settingSwitchLanguage.setOnClickListener(null);
    settingSwitchLanguage = null;
    clean.setOnClickListener(null);
    clean = null;
    logout.setOnClickListener(null);
    logout = null;
  }
}
