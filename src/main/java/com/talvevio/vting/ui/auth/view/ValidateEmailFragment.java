/*
 * First step of email sign-up: takes an email address, enables the next button only while the
 * field is non-empty, and on click checks the address format. A valid address goes to the host
 * activity's presenter, which must be a SendCodePresenter, while a progress dialog is shown on
 * that activity; the fragment keeps no presenter of its own. The link at the bottom returns to
 * sign-in.
 */
package com.talvevio.vting.ui.auth.view;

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
import com.talvevio.vting.widget.LinkClickSpan;
import com.talvevio.vting.widget.VtingEditText;

public class ValidateEmailFragment extends BaseFragment {

    @BindView(R.id.auth_edit_account)
    VtingEditText mAccount;
    @BindView(R.id.auth_next)
    View mNextBtn;
    @BindView(R.id.back_sign_in)
    TextView mBack;

    public static ValidateEmailFragment newInstance(){
        return new ValidateEmailFragment();
    }
    /**
     * Null because the code request goes through the host activity's presenter in onNextClick.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_validate_email;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The email input type gives the field a keyboard suited to addresses; the format itself
        // is checked only on click.
        mAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mAccount.addTextChangedListener(new AccountTextWatcher());
        configureBack();
    }

    /**
     * Adds a click span over only the sign-in text, with LinkMovementMethod so the span receives
     * taps, and opens LoginActivity through clearAndStart.
     */
    private void configureBack(){
        String description = getResources().getString(R.string.auth_already_hava_account);
        String signIn = getResources().getString(R.string.auth_sign_in);
        Spannable spannable = Spannable.Factory.getInstance()
                .newSpannable(description + signIn);
        spannable.setSpan(new LinkClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoginActivity.clearAndStart(widget.getContext());
            }
        }, description.length(), description.length() + signIn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBack.setText(spannable);
        mBack.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class AccountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            toggleLoginBtn();
        }
    }

    /**
     * Only emptiness is checked here; an address in the wrong format still enables the button and
     * is rejected in onNextClick.
     */
    private void toggleLoginBtn() {
        if (mAccount.getText().length() > 0){
            mNextBtn.setEnabled(true);
        }else {
            mNextBtn.setEnabled(false);
        }
    }

    /**
     * Valid addresses go to the host's presenter; invalid ones show an error toast. If the host is
     * not a BaseActivity or its presenter is not a SendCodePresenter, the click shows neither a
     * dialog nor an error.
     */
    @OnClick({R.id.auth_next})
    void onNextClick(){
        if(StringUtils.isEmail(mAccount.getText().toString())){
            if(mContext instanceof BaseActivity){
                IPresenter presenter = ((BaseActivity) mContext).getPresenter();
                // The dialog is shown before sendCode receives the raw field text, the same string
                // that passed isEmail.
                if(presenter instanceof SendCodePresenter){
                    ((BaseActivity) mContext).showDialog();
                    ((SendCodePresenter) presenter).sendCode(mAccount.getText().toString());
                }
            }
        }else{
            T.showError(R.string.auth_toast_error_mail);
        }
    }
}
