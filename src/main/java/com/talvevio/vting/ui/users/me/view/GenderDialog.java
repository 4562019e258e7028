/*
 * Bottom dialog for choosing male or female. mGender holds the committed value as "M" or "F".
 * Tapping a row only restyles the views, and OK commits whichever row is selected and reports it
 * to the listener. Dismissing redraws from mGender, so an uncommitted choice is discarded.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvevio.vting.R;

public class GenderDialog {
    Dialog mDialog;
    /**
     * The bound views stay null until ButterKnife.bind runs at the end of the constructor.
     */
    @BindView(R.id.mine_gender_image_male)
    ImageView mImageMale;
    @BindView(R.id.mine_gender_text_male)
    TextView mTextMale;
    @BindView(R.id.mine_gender_image_female)
    ImageView mImageFemale;
    @BindView(R.id.mine_gender_text_female)
    TextView mTextFemale;
    @BindView(R.id.mine_gender_linear_male)
    View mMale;
    @BindView(R.id.mine_gender_linear_female)
    View mFemale;
    @BindView(R.id.male_selected)
    View mMaleSelectedIcon;
    @BindView(R.id.female_selected)
    View mFemaleSelectedIcon;
    Context mContext;
    private GenderChangeListener mListener;
    private String mGender;

    public GenderDialog(Context context, GenderChangeListener listener) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        View contentView = View.inflate(mContext, R.layout.layout_diaolg_gender, null);
        mDialog.setContentView(contentView);
        // Anchored to the bottom of the screen and stretched to its full width in pixels.
        mDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomSlidIn; //设置窗口弹出动画
        // Redraws from the committed value on every dismiss, whether it comes from OK or from
        // cancelling.
        mDialog.setOnDismissListener(dialog -> updateView(mGender));
        mListener = listener;
        ButterKnife.bind(this, contentView);
    }

    public void setGender(String gender) {
        mGender = gender;
        // A null gender is stored but leaves the current view unchanged.
        if (mGender == null) return;
        mGender = gender;
        updateView(mGender);
    }

    private void updateView(String gender) {
        // An empty value, or any value other than "M" or "F", changes nothing.
        if (TextUtils.isEmpty(gender)) return;

        switch (gender) {
            case "M":
                mImageMale.setSelected(true);
                mTextMale.setTextColor(mContext.getResources().getColor(R.color.primary_text));
                mImageFemale.setSelected(false);
                mTextFemale.setTextColor(mContext.getResources().getColor(R.color.hint_text_light));

                // The chosen row gets the card background and the check icon, and the other row
                // loses both.
                mMale.setBackgroundResource(R.drawable.bg_post_recommended_user_card);
                mFemale.setBackground(null);
                mMaleSelectedIcon.setVisibility(View.VISIBLE);
                mFemaleSelectedIcon.setVisibility(View.GONE);
                break;
            case "F":
                mImageMale.setSelected(false);
                mTextMale.setTextColor(mContext.getResources().getColor(R.color.hint_text_light));
                mImageFemale.setSelected(true);
                mTextFemale.setTextColor(mContext.getResources().getColor(R.color.primary_text));

                mFemale.setBackgroundResource(R.drawable.bg_post_recommended_user_card);
                mMale.setBackground(null);
                mFemaleSelectedIcon.setVisibility(View.VISIBLE);
                mMaleSelectedIcon.setVisibility(View.GONE);
                break;
        }
    }

    public void show() {
        mDialog.show();
    }

    @OnClick({R.id.mine_gender_ok, R.id.mine_gender_linear_female, R.id.mine_gender_linear_male})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_gender_ok:
                // Read from the male image's selected state, so if neither row was ever selected
                // this commits "F". mGender is set before dismiss so that the dismiss listener
                // redraws the new choice.
                mGender = mImageMale.isSelected() ? "M" : "F";
                mDialog.dismiss();
                if (mListener != null) mListener.onGenderChanged(mGender);
                break;
            case R.id.mine_gender_linear_female:
                updateView("F");
                break;
            case R.id.mine_gender_linear_male:
                updateView("M");
                break;
        }
    }

    /**
     * Receives the committed value, "M" or "F", after the dialog has been dismissed.
     */
    public interface GenderChangeListener {
        void onGenderChanged(String gender);
    }
}
