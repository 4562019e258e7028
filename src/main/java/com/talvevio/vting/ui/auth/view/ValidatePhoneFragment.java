/*
 * Shows the phone-number step of sign-up. The next button is enabled only while the account field
 * has text. A tap checks country code plus number and then asks the host activity's
 * SendCodePresenter to send a code. A footer line ends in a tappable sign-in link. onViewCreated
 * sets up the field, its watcher and the footer, and onActivityResult passes results on to the
 * account field.
 */
package com.talvevio.vting.ui.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.base.library.utils.StringUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.BaseFragment;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.ui.auth.presenter.SendCodePresenter;
import com.talvevio.vting.ui.auth.view.LoginActivity;
import com.talvevio.vting.widget.LinkClickSpan;
import com.talvevio.vting.widget.VtingEditText;

/**
 * Validate phone
 */

public class ValidatePhoneFragment extends BaseFragment {
    @BindView(R.id.auth_edit_account)
    VtingEditText mAccount;

    @BindView(R.id.auth_next)
    View mNextBtn;

    @BindView(R.id.back_sign_in)
    TextView mBack;

    /**
     * The arguments are an empty Bundle; nothing in this class reads from them.
     */
    public static ValidatePhoneFragment newInstance() {
        Bundle bundle = new Bundle();

        ValidatePhoneFragment fragment = new ValidatePhoneFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The phone input type and the watcher keep the next button's enabled state in step with
        // the field's text.
        mAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        mAccount.addTextChangedListener(new AccountTextWatcher());
        mAccount.setFragment(this);
        configureBack();
    }

    private void configureBack() {
        String already = getResources().getString(R.string.auth_already_hava_account);
        String signIn = getResources().getString(R.string.auth_sign_in);

        // Only the sign-in part is clickable. With a 24-character prefix and a 7-character link,
        // the span covers offsets 24 up to 31, end excluded.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(already+signIn);
        spannable.setSpan(new LinkClickSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                LoginActivity.clearAndStart(widget.getContext());
            }

        }, already.length(), already.length() + signIn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBack.setText(spannable);
        // Without LinkMovementMethod the TextView would not pass taps on to the span's onClick.
        mBack.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.auth_next)
    void onNextClick() {
        // The field's country code is put in front of the typed digits, so both the validity check
        // and sendCode see the full number.
        String phone = mAccount.getCountryCode() + mAccount.getText().toString();
        if (!StringUtils.isMobileNumber(phone)) {
            T.showError(R.string.auth_toast_error_phone);
        } else if (mContext instanceof BaseActivity) {
            IPresenter presenter = ((BaseActivity) mContext).getPresenter();
            if (presenter instanceof SendCodePresenter) {
                ((BaseActivity) mContext).showDialog();
                ((SendCodePresenter) presenter).sendCode(phone);
            }
        }
    }

    /**
     * Any non-empty text enables the button; whether the number is valid is checked only on tap.
     */
    private void toggleLoginBtn() {
        if (mAccount.getText().length() > 0) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The account field was handed this fragment in onViewCreated, and it gets each result
        // passed on here.
        mAccount.onActivityResult(requestCode, resultCode, data);
    }

    private class AccountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            toggleLoginBtn();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_validate_phone;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected BasePresenter getPresenter() {
        // There is no presenter of its own; onNextClick uses the host activity's presenter.
        return null;
    }
}
