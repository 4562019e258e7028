/*
 * Shows a phone-number field and an optional password field, and after every edit reports whether
 * the required fields hold text. newInstance stores the password flag in the arguments, and
 * onCreate reads it back. onViewCreated gives the account field phone input and a reference to
 * this fragment, attaches a watcher to both fields, and hides the password field when the flag is
 * false. Activity results reaching this fragment are passed on to the account field. getAccount
 * can prefix the field's country code to the typed number.
 */
package com.talvevio.vting.ui.auth.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseFragment;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.widget.VtingEditText;

public class AuthPhoneFragment extends BaseFragment {

    @BindView(R.id.auth_login_edit_account)
    VtingEditText mAccount;

    @BindView(R.id.auth_login_edit_password)
    VtingEditText mEditPassword;

    /**
     * Stays true only without arguments; a bundle lacking the key makes getBoolean return false.
     */
    private boolean mNeedPass = true;
    private onToggleButtonListener mOnToggleButtonListener;

    private static String ARG_NEED_PASSWORD = "arg_need_password";

    public static AuthPhoneFragment newInstance(boolean needPass) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_NEED_PASSWORD, needPass);
        AuthPhoneFragment authPhoneFragment = new AuthPhoneFragment();
        authPhoneFragment.setArguments(bundle);
        return authPhoneFragment;
    }

    public void setOnToggleButtonListener(onToggleButtonListener mOnToggleButtonListener) {
        this.mOnToggleButtonListener = mOnToggleButtonListener;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth_phone;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mNeedPass = getArguments().getBoolean(ARG_NEED_PASSWORD);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Phone-class input, so the keyboard offers digits rather than text.
        mAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        mAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mAccount.addTextChangedListener(new AccountTextWatcher());
        mAccount.setFragment(this);

        mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEditPassword.setTypeface(Typeface.DEFAULT);
        mEditPassword.addTextChangedListener(new AccountTextWatcher());
        // The right-button callback opens ForgetPasswordActivity from the hosting activity.
        mEditPassword.setOnRightBtnClickListener(v -> {
            ForgetPasswordActivity.start(getActivity());
        });

        if (!mNeedPass) {
            mEditPassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the account field without checking requestCode; the field
        // already holds this fragment through setFragment.
        mAccount.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With true, the result is getCountryCode() followed by the typed text; with false, only the
     * typed text. ForgetPasswordActivity uses false for its emptiness check and true for the value
     * it validates and sends.
     */
    public String getAccount(boolean withCountryCode) {
        return withCountryCode ? mAccount.getCountryCode() + mAccount.getText().toString() : mAccount.getText().toString();

    }

    public String getPassword() {
        return mEditPassword.getText().toString();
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
            if (mOnToggleButtonListener != null) {
                // Enabled means the account is non-empty and, if a password is needed, the
                // password is non-empty too. For example, with mNeedPass false any typed digit
                // yields true; with mNeedPass true and an empty password it yields false.
                mOnToggleButtonListener.onToggle(mAccount.getText().length() > 0 && (!mNeedPass || mEditPassword.getText().length() > 0));
            }
        }
    }

    /**
     * Receives the combined enabled state after each edit of either field.
     */
    public interface onToggleButtonListener {
        void onToggle(boolean selected);
    }
}
