/*
 * Wires an InitAccountActivity's views and click handlers from its layout, and undoes that wiring
 * on unbind. The one-argument constructor uses the activity window's decor view as the search
 * root. The two-argument constructor then looks up each required view by id, stores it in the
 * activity's fields, and sends clicks on the code button and the right image to the activity's
 * onClick through debouncing listeners. The two clickable views are kept here so unbind can detach
 * their listeners, and unbind works once only: a second call throws.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class InitAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind throw.
   */
  private InitAccountActivity target;

  /**
   * Held only so unbind can remove the click listener it was given.
   */
  private View btnCodeView;

  private View imageRightView;

  @UiThread
  public InitAccountActivity_ViewBinding(InitAccountActivity target) {
    // Searches the whole window, so the activity's content view must already be set; a required id
    // that is not found makes the lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitAccountActivity_ViewBinding(final InitAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.mine_init_edit_content, "field 'mEditContent'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.mine_init_edit_code, "field 'mEditCode'", EditText.class);
    // Looked up once as a plain View so the same instance is both cast into the TextView field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.mine_init_button_code, "field 'mBtnCode' and method 'onClick'");
    target.mBtnCode = Utils.castView(view, R.id.mine_init_button_code, "field 'mBtnCode'", TextView.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.mine_init_edit_password, "field 'mEditPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.init_account_image_right, "method 'onClick'");
    imageRightView = view;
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
    InitAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call is stopped by the check above.
    this.target = null;

    target.mEditContent = null;
    target.mEditCode = null;
    target.mBtnCode = null;
    target.mEditPassword = null;

    // Detaching the listeners drops the views' references to the activity, which each anonymous
    // listener captures through target.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
  }
}
