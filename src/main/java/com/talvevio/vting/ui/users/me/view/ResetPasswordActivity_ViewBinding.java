/*
 * Binds ResetPasswordActivity's three password fields. It attaches debounced click listeners to
 * the confirm control and the forgot-password text, and both forward to the activity's onClick.
 * The one-argument constructor searches the window's decor view. unbind nulls the fields, removes
 * both listeners, and rejects a second call with IllegalStateException.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {

    private ResetPasswordActivity target;
    private View imageRightView;
    private View forgetPasswordView;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View view) {

        this.target = target;

        target.mEditOld = Utils.findRequiredViewAsType(view, R.id.mine_reset_edit_old, "field 'mEditOld'", EditText.class);
        target.mEditNew = Utils.findRequiredViewAsType(view, R.id.mine_reset_edit_new, "field 'mEditNew'", EditText.class);
        target.mEditConfirm = Utils.findRequiredViewAsType(view, R.id.mine_reset_edit_confirm, "field 'mEditConfirm'", EditText.class);

        // These two controls have no field in the activity. The views are kept here only so unbind
        // can remove their listeners.
        imageRightView = Utils.findRequiredView(view, R.id.reset_password_image_right, "method 'onClick'");
        imageRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        forgetPasswordView = Utils.findRequiredView(view, R.id.text_forget_password, "method 'onClick'");
        forgetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {

        ResetPasswordActivity target = this.target;

        // A cleared target marks that unbind already ran.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            this.target = null;
            target.mEditOld = null;
            target.mEditNew = null;
            target.mEditConfirm = null;

            // Removing the listener drops its captured reference to the activity.
            imageRightView.setOnClickListener(null);
            imageRightView = null;

            forgetPasswordView.setOnClickListener(null);
            forgetPasswordView = null;

        }
    }
}
