/*
 * Final step of both sign-up and password reset: collects a new password, plus a nickname when
 * registering, and submits them with the account and verification code passed in by start.
 * onCreate reads the mode flag, account and code from the intent and adapts title, description,
 * hint and nickname visibility to the mode. The text watchers keep the next button enabled only
 * while the required fields are filled. onNextClick checks the input against patterns, shows a
 * progress dialog and calls the injected presenter, whose callbacks onRegistered, onUpdate and
 * onError close the dialog and then move on or show the error.
 */
package com.talvevio.vting.ui.auth.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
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
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.ui.auth.component.DaggerUpdateComponent;
import com.talvevio.vting.ui.auth.contract.UpdateContract;
import com.talvevio.vting.ui.auth.module.UpdateModule;
import com.talvevio.vting.ui.auth.presenter.UpdatePresenter;
import com.talvevio.vting.widget.LinkClickSpan;
import com.talvevio.vting.widget.VtingEditText;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UpdateInfoActivity extends BaseActivity implements UpdateContract.UpdateView{


    /**
     * Intent extra keys shared by start and onCreate; if they differ, onCreate silently falls back
     * to defaults.
     */
    private static final String KEY_IS_REGISTER = "key_is_register";
    private static final String KEY_ACCOUNT = "key_account";
    private static final String KEY_CODE = "key_code";

    /**
     * Account (email or phone) the code was sent to, read from the intent and passed as is to the
     * presenter.
     */
    private CharSequence mAccount;

    private CharSequence mCode;
    /**
     * True for sign-up, false for password reset; an intent without the extra yields false, so
     * reset mode.
     */
    private boolean mIsRegister;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.auth_next)
    TextView mNextBtn;
    @BindView(R.id.back_sign_in)
    TextView mBack;

    @Inject
    UpdatePresenter mPresenter;

    @BindView(R.id.username)
    VtingEditText mNickName;
    @BindView(R.id.password)
    VtingEditText mPassWord;

    /**
     * Packs the mode, code and account into an explicit intent for this activity; onCreate reads
     * them back with the same keys.
     */
    public static void start(Context context, boolean isRegister,
                             CharSequence code, CharSequence account){
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_REGISTER, isRegister);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.setClass(context, UpdateInfoActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Fills mPresenter through Dagger; only getPresenter and the click handler read it.
        DaggerUpdateComponent.builder().updateModule(new UpdateModule(this))
                .build().inject(this);
        mIsRegister = getIntent().getBooleanExtra(KEY_IS_REGISTER, false);
        mAccount = getIntent().getCharSequenceExtra(KEY_ACCOUNT);
        mCode = getIntent().getCharSequenceExtra(KEY_CODE);
        mTitle.setText(mIsRegister ? getText(R.string.auth_update_title) : getText(R.string.auth_text_new_password));
        mDescription.setText(getText(mIsRegister ? R.string.auth_update_description : R.string.auth_update_password_description));
        mPassWord.setHint(mIsRegister ? getText(R.string.auth_hint_password) : getText(R.string.auth_text_new_password));
        configureBack();

        // Both fields share the same watcher logic, so editing either one re-evaluates the button
        // through toggleLoginBtn.
        mNickName.addTextChangedListener(new AccountTextWatcher());
        mPassWord.addTextChangedListener(new AccountTextWatcher());

        mPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The nickname field is removed from the layout in reset mode, which is why toggleLoginBtn
        // ignores it there.
        mNickName.setVisibility(mIsRegister ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the already-have-account text followed by the sign-in text, with a click span over
     * only the sign-in part; e.g. with lengths 10 and 7 the span covers indexes 10 to 17. Clicking
     * it opens LoginActivity through clearAndStart.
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
        // Without LinkMovementMethod the TextView would not route touches to the click span.
        mBack.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getBarTitle() {
        return null;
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
     * In register mode the button is enabled only when both nickname and password are non-empty;
     * in reset mode the password alone decides. Runs after every edit of either field.
     */
    private void toggleLoginBtn() {
        if(mIsRegister){
            if (mNickName.getText().length() > 0 && mPassWord.getText().length() > 0){
                mNextBtn.setEnabled(true);
            }else {
                mNextBtn.setEnabled(false);
            }
        }else{
            if (mPassWord.getText().length() > 0){
                mNextBtn.setEnabled(true);
            }else {
                mNextBtn.setEnabled(false);
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one error toast. The nickname
     * must be one or more characters from the listed ranges, underscore, letters or digits. The
     * password must be a letter followed by 6 to 14 word characters, 7 to 15 in all: "abc1234"
     * passes, "1abcdefg" fails on its first character and "abc12" is too short.
     */
    @OnClick(R.id.auth_next)
    void onNextClick(){
        if(mIsRegister){
            if(!StringUtils.regxMatch(mNickName.getText().toString(), "^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$")){
                T.showError(R.string.auth_toast_wrong_nick_name);
            }else if (!StringUtils.regxMatch(mPassWord.getText().toString(), "^[a-zA-Z]\\w{6,14}$")) {
                T.showError(R.string.auth_toast_hint_password);
            }else{
                // The dialog stays up until the presenter answers through onRegistered or onError.
                showDialog();
                mPresenter.register(createUserRegisterFormInfo());
            }
        }else{
            if (!StringUtils.regxMatch(mPassWord.getText().toString(), "^[a-zA-Z]\\w{6,14}$")) {
                T.showError(R.string.auth_toast_hint_password);
            }else{
                showDialog();
                // Reset mode sends account, new password and code as separate strings rather than
                // a form map.
                mPresenter.update(mAccount.toString(), mPassWord.getText().toString(), mCode.toString());
            }
        }
    }

    /**
     * Builds the sign-up form map. The account goes under exactly one key: "email" when
     * StringUtils.isEmail accepts it, otherwise "phone"; e.g. an account made only of digits is
     * sent as "phone".
     */
    private Map<String,String> createUserRegisterFormInfo() {
        Map<String,String> registerFormInfo = new HashMap<>();
        registerFormInfo.put("nickname", mNickName.getText().toString());
        String account = mAccount.toString();
        if (StringUtils.isEmail(account)){
            registerFormInfo.put("email", account);
        }else {
            registerFormInfo.put("phone", account);
        }
        registerFormInfo.put("password", mPassWord.getText().toString());
        registerFormInfo.put("verificationCode", mCode.toString());
        return registerFormInfo;
    }

    /**
     * Presenter callback after a successful password reset: closes the dialog, confirms, and opens
     * LoginActivity through clearAndStart.
     */
    @Override
    public void onUpdate() {
        hideDialog();
        T.showSuccess(R.string.auth_update_success);
        LoginActivity.clearAndStart(this);
    }

    /**
     * Presenter callback after sign-up: closes the dialog and continues to SelectDNAActivity.
     */
    @Override
    public void onRegistered() {
        hideDialog();
        SelectDNAActivity.start(this);
    }

    /**
     * Failure callback for either request; closing the dialog lets the user correct the input and
     * submit again.
     */
    @Override
    public void onError(String error) {
        hideDialog();
        T.showError(error);
    }
}
