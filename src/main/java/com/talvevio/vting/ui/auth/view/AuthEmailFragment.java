/*
 * Shows an email field and an optional password field, and after every edit reports whether the
 * required fields hold text. A host creates it through newInstance, which stores the password flag
 * in the arguments. onCreate reads the flag back, and onViewCreated configures both fields,
 * attaches a watcher to each and hides the password field when the flag is false. The host
 * registers a toggle listener and reads the entered values through getAccount and getPassword.
 */
package com.talvevio.vting.ui.auth.view;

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

public class AuthEmailFragment extends BaseFragment {

    private static String ARG_NEED_PASSWORD = "arg_need_password";

    @BindView(R.id.auth_login_edit_account)
    VtingEditText mAccount;

    @BindView(R.id.auth_login_edit_password)
    VtingEditText mEditPassword;

    /**
     * Stays true only when the fragment has no arguments at all; when a bundle exists but lacks
     * the key, getBoolean in onCreate returns false.
     */
    private boolean mNeedPass = true;

    private onToggleButtonListener mOnToggleButtonListener;

    public static AuthEmailFragment newInstance(boolean needPass) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_NEED_PASSWORD, needPass);
        AuthEmailFragment authEmailFragment = new AuthEmailFragment();
        authEmailFragment.setArguments(bundle);
        return authEmailFragment;
    }

    public void setOnToggleButtonListener(onToggleButtonListener mOnToggleButtonListener) {
        this.mOnToggleButtonListener = mOnToggleButtonListener;
    }

    @Override
    public String getBarTitle() {
        // No bar title and, below, no presenter are given to the base class.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth_email;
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

        mAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mAccount.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mAccount.addTextChangedListener(new AccountTextWatcher());

        mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Password input types switch the field to a monospace font, so the default typeface is
        // set again after the input type.
        mEditPassword.setTypeface(Typeface.DEFAULT);
        mEditPassword.addTextChangedListener(new AccountTextWatcher());
        // The password field's right-button callback opens ForgetPasswordActivity from the hosting
        // activity.
        mEditPassword.setOnRightBtnClickListener(v -> {
            ForgetPasswordActivity.start(getActivity());
        });

        // A hidden password field is also ignored by the watcher's check, because that check skips
        // the password when mNeedPass is false.
        if (!mNeedPass) {
            mEditPassword.setVisibility(View.GONE);
        }
    }


    public String getAccount() {
        return mAccount.getText().toString();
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
                // With mNeedPass false, typing "a" gives 1 > 0 and true, so the host gets true.
                // With mNeedPass true and an empty password, it gets false. Nothing is reported
                // until the first edit, or while no listener is set.
                mOnToggleButtonListener.onToggle(mAccount.getText().length() > 0 && (!mNeedPass || mEditPassword.getText().length() > 0));
            }
        }
    }


    /**
     * Called with the combined enabled state after each edit of either field.
     */
    public interface onToggleButtonListener {
        void onToggle(boolean selected);
    }
}
