/*
 * Connects ForgetPasswordActivity to its layout. Each view is looked up in the source view and
 * stored in the activity's field. Taps on the code button and on the action-bar right text both go
 * to the activity's single onClick, which tells them apart by view id. unbind clears every field
 * and both listeners and may run only once.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    /**
     * Kept so unbind can remove the listeners; the code button is held here as a plain View and
     * also stored in mBtnCode.
     */
    private View viewBtnCode;
    private View viewActionBarTextRight;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
            // Uses the window's decor view as the search root, so the layout must already be set.
            this(target, target.getWindow().getDecorView());
            }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
            this.target = target;

            // Each required lookup throws an exception naming the field if the id is missing from
            // the layout.
            target.mCoordinatorRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorRoot'", CoordinatorLayout.class);
            target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
            target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);

            viewBtnCode = Utils.findRequiredView(source, R.id.btn_code, "field 'mBtnCode' and method 'onClick'");
            // One lookup serves both the mBtnCode field, cast to TextView, and the click binding.
            target.mBtnCode = Utils.castView(viewBtnCode, R.id.btn_code, "field 'mBtnCode'", TextView.class);
            viewBtnCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                        target.onClick(view);
                        }
            });

            target.mEditNew = Utils.findRequiredViewAsType(source, R.id.edit_password_new, "field 'mEditNew'", EditText.class);
            target.mEditConfirm = Utils.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'mEditConfirm'", EditText.class);

            viewActionBarTextRight = Utils.findRequiredView(source, R.id.action_bar_text_right, "method 'onClick'");
            // The action-bar button that submits the reset is bound for clicks only and is not
            // stored on the activity.
            viewActionBarTextRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                        target.onClick(view);
                        }
            });
            }

    @Override
    @CallSuper
    public void unbind() {
            ForgetPasswordActivity target = this.target;
            // Guards against unbinding twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mCoordinatorRoot = null;
            target.mEditContent = null;
            target.mEditCode = null;
            target.mBtnCode = null;
            target.mEditNew = null;
            target.mEditConfirm = null;

            viewBtnCode.setOnClickListener(null);
            viewBtnCode = null;
            viewActionBarTextRight.setOnClickListener(null);
            viewActionBarTextRight = null;
            }
}
