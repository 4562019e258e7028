/*
 * Binds GenderDialog's fields to views inside the dialog's content view. It routes taps on the
 * male row, the female row and the OK button to the dialog's single onClick. It has only a
 * constructor taking an explicit source view, because GenderDialog is not an activity and passes
 * its inflated content view. unbind clears the fields and all three listeners.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

public class GenderDialog_ViewBinding implements Unbinder {
    private GenderDialog target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View viewLinearMale;
    private View viewLinearFemale;
    private View viewOk;

    @UiThread
    public GenderDialog_ViewBinding(GenderDialog target, View source) {
            this.target = target;

            target.mImageMale = Utils.findRequiredViewAsType(source, R.id.mine_gender_image_male, "field 'mImageMale'", ImageView.class);
            target.mTextMale = Utils.findRequiredViewAsType(source, R.id.mine_gender_text_male, "field 'mTextMale'", TextView.class);
            target.mImageFemale = Utils.findRequiredViewAsType(source, R.id.mine_gender_image_female, "field 'mImageFemale'", ImageView.class);
            target.mTextFemale = Utils.findRequiredViewAsType(source, R.id.mine_gender_text_female, "field 'mTextFemale'", TextView.class);

            // Each row view is stored both here and in the dialog's mMale or mFemale field, which
            // updateView restyles.
            viewLinearMale = Utils.findRequiredView(source, R.id.mine_gender_linear_male, "field 'mMale' and method 'onClick'");
            target.mMale = viewLinearMale;
            // Row taps reach onClick, which only restyles the rows; nothing is committed until OK.
            viewLinearMale.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                        target.onClick(view);
                        }
            });

            viewLinearFemale = Utils.findRequiredView(source, R.id.mine_gender_linear_female, "field 'mFemale' and method 'onClick'");
            target.mFemale = viewLinearFemale;
            viewLinearFemale.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                        target.onClick(view);
                        }
            });

            // Plain View lookups with no type check or cast, since only their visibility is
            // changed.
            target.mMaleSelectedIcon = Utils.findRequiredView(source, R.id.male_selected, "field 'mMaleSelectedIcon'");
            target.mFemaleSelectedIcon = Utils.findRequiredView(source, R.id.female_selected, "field 'mFemaleSelectedIcon'");

            // The OK button is bound for clicks only and has no field on the dialog.
            viewOk = Utils.findRequiredView(source, R.id.mine_gender_ok, "method 'onClick'");
            viewOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                        target.onClick(view);
                        }
            });
            }

    @Override
    @CallSuper
    public void unbind() {
            GenderDialog target = this.target;
            // A second unbind throws rather than passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mImageMale = null;
            target.mTextMale = null;
            target.mImageFemale = null;
            target.mTextFemale = null;
            target.mMale = null;
            target.mFemale = null;
            target.mMaleSelectedIcon = null;
            target.mFemaleSelectedIcon = null;

            viewLinearMale.setOnClickListener(null);
            viewLinearMale = null;
            viewLinearFemale.setOnClickListener(null);
            viewLinearFemale = null;
            viewOk.setOnClickListener(null);
            viewOk = null;
            }
}
