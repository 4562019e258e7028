/*
 * Binds RebindActivity's text and input views from its layout. It routes clicks on the code button
 * and on the confirm control to the activity's onClick through debounced listeners. The
 * one-argument constructor searches the activity's whole window decor view. unbind clears the
 * fields and listeners and throws if it is called a second time.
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

public class RebindActivity_ViewBinding implements Unbinder {

    private RebindActivity target;
    private View btnCodeView;
    private View rebindImageRightView;

    @UiThread
    public RebindActivity_ViewBinding(RebindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RebindActivity_ViewBinding(final RebindActivity target, View view) {

        this.target = target;

        // The hint field is filled from the view with this id; a missing id or a view of the wrong
        // class throws here.
        target.mTextHint = Utils.findRequiredViewAsType(view, R.id.mine_rebind_text_title, "field 'mTextHint'", TextView.class);
        target.mEditContent = Utils.findRequiredViewAsType(view, R.id.mine_rebind_edit_content, "field 'mEditContent'", EditText.class);
        target.mEditCode = Utils.findRequiredViewAsType(view, R.id.mine_rebind_edit_code, "field 'mEditCode'", EditText.class);

        btnCodeView = Utils.findRequiredView(view, R.id.mine_rebind_button_code, "field 'mBtnCode' and method 'onClick'");
        target.mBtnCode = Utils.castView(btnCodeView, R.id.mine_rebind_button_code, "field 'mBtnCode'", TextView.class);
        btnCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The confirm control has no field in the activity. Only its listener is attached, and the
        // view is kept here so unbind can remove that listener.
        rebindImageRightView = Utils.findRequiredView(view, R.id.rebind_password_image_right, "method 'onClick'");
        rebindImageRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {

        RebindActivity target = this.target;

        // A null target means this binding was already cleared.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            this.target = null;
            target.mTextHint = null;
            target.mEditContent = null;
            target.mEditCode = null;
            target.mBtnCode = null;

            // Detaching each listener releases the activity reference that the listener captured.
            btnCodeView.setOnClickListener(null);
            btnCodeView = null;

            rebindImageRightView.setOnClickListener(null);
            rebindImageRightView = null;

        }
    }
}
