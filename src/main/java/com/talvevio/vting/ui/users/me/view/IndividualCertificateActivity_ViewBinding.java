/*
 * Connects IndividualCertificateActivity's annotated fields and onClick handler to the views of
 * its layout, and undoes that link in unbind. The constructor looks up each view by id in the
 * source view, using the window's decor view when only the Activity is given. The four clickable
 * views also get a listener that passes the click to target.onClick, and each is kept in its own
 * field so unbind can remove that listener. unbind clears the target and every bound field and
 * listener; a second call throws IllegalStateException.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;
import com.talvevio.vting.widget.VtingFormEditText;

public class IndividualCertificateActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already gone.
     */
    private IndividualCertificateActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners.
     */
    private View view2131296796;
    private View view2131296795;
    private View view2131296792;
    private View view2131296793;

    @UiThread
    public IndividualCertificateActivity_ViewBinding(IndividualCertificateActivity target) {
        // Binding against the decor view searches the whole window, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndividualCertificateActivity_ViewBinding(final IndividualCertificateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws naming the field when the id is missing or the view has
        // another type, so a layout mismatch shows up at bind time.
        target.mEditName = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_name, "field 'mEditName'", VtingFormEditText.class);
        target.mEditIdCard = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_id, "field 'mEditIdCard'", VtingFormEditText.class);
        // Views that are both fields and click targets are found once and then cast, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.mine_certificate_image_front, "field 'mImageFront' and method 'onClick'");
        target.mImageFront = Utils.castView(view, R.id.mine_certificate_image_front, "field 'mImageFront'", SimpleDraweeView.class);
        view2131296796 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a double tap does not open two pickers or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_certificate_image_back, "field 'mImageBack' and method 'onClick'");
        target.mImageBack = Utils.castView(view, R.id.mine_certificate_image_back, "field 'mImageBack'", SimpleDraweeView.class);
        view2131296795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_phone, "field 'mEditPhone'", VtingFormEditText.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.mine_certificate_text_code, "field 'mEditCode'", EditText.class);
        target.mLinearCode = Utils.findRequiredViewAsType(source, R.id.mine_certificate_linear_code, "field 'mLinearCode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mine_certificate_btn_code, "field 'mBtnCode' and method 'onClick'");
        target.mBtnCode = Utils.castView(view, R.id.mine_certificate_btn_code, "field 'mBtnCode'", TextView.class);
        view2131296792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_certificate_btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.mine_certificate_btn_submit, "field 'mBtnSubmit'", TextView.class);
        view2131296793 = view;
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
        IndividualCertificateActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the Activity's references to its views.
        target.mEditName = null;
        target.mEditIdCard = null;
        target.mImageFront = null;
        target.mImageBack = null;
        target.mEditPhone = null;
        target.mEditCode = null;
        target.mLinearCode = null;
        target.mBtnCode = null;
        target.mBtnSubmit = null;

        // Removing the listeners drops each view's reference to the Activity through
        // target.onClick.
        view2131296796.setOnClickListener(null);
        view2131296796 = null;
        view2131296795.setOnClickListener(null);
        view2131296795 = null;
        view2131296792.setOnClickListener(null);
        view2131296792 = null;
        view2131296793.setOnClickListener(null);
        view2131296793 = null;
    }
}
