/*
 * Second step of sign-up and password reset: shows the account the code went to, takes the typed
 * verification code and forwards it with the account and mode to UpdateInfoActivity. The
 * description line ends in a resend link that asks the injected presenter for a new sign-up or
 * reset code depending on the mode. Once the presenter reports the code sent through onCodeSent, a
 * countdown replaces the link with the remaining seconds and restores it when done. The next
 * button follows the code field's completion state.
 */
package com.talvevio.vting.ui.auth.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.ui.auth.component.DaggerValidateComponent;
import com.talvevio.vting.ui.auth.contract.SendCodeContract;
import com.talvevio.vting.ui.auth.module.SendCodeModule;
import com.talvevio.vting.ui.auth.presenter.SendCodePresenter;
import com.talvevio.vting.ui.auth.widget.VerifyCodeEditText;
import com.talvevio.vting.widget.LinkClickSpan;

import javax.inject.Inject;

public class ValidateCodeActivity extends BaseActivity implements SendCodeContract.SendCodeView{

    /**
     * Account from the intent; shown in the description and used for every resend.
     */
    private CharSequence mAccount;
    private static final String KEY_ACCOUNT = "key_account";
    private static final String KEY_IS_REGISTER = "key_is_register";
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.auth_next)
    TextView mNextBtn;
    @BindView(R.id.verify)
    VerifyCodeEditText mVerifyCodeEditText;
    @BindView(R.id.back_sign_in)
    TextView mBack;

    /**
     * Chooses between sendCode and sendResetCode on resend, and is passed on to
     * UpdateInfoActivity.
     */
    private boolean mIsRegister;

    private CountDownHelper mCountDownHelper;

    /**
     * Packs account and mode into an explicit intent; onCreate reads them with the same keys, and
     * a missing mode flag defaults to false.
     */
    public static void start(Context context, CharSequence account, boolean isRegister){
        Intent intent = new Intent();
        intent.setClass(context, ValidateCodeActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_IS_REGISTER, isRegister);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Inject
    SendCodePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_code);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        DaggerValidateComponent.builder()
                .sendCodeModule(new SendCodeModule(this))
                .build()
                .inject(this);
        mAccount = getIntent().getCharSequenceExtra(KEY_ACCOUNT);
        mIsRegister = getIntent().getBooleanExtra(KEY_IS_REGISTER, false);
        // 60000 ms in 1000 ms ticks gives roughly sixty one-second updates. The timer starts only
        // in onCodeSent and is cancelled in onDestroy.
        mCountDownHelper = new CountDownHelper(60000, 1000);
        configureDescription();
        configureBack();
        // The code field reports whether it is complete, so the next button is enabled only while
        // a full code is entered.
        mVerifyCodeEditText.setOnStateChangeListener(new VerifyCodeEditText.OnStateChangeListener() {
            @Override
            public void onComplete(View view) {
                mNextBtn.setEnabled(true);
            }

            @Override
            public void onUnComplete(View view) {
                mNextBtn.setEnabled(false);
            }
        });
    }

    /**
     * Formats the account into the description template and appends the resend text, with a click
     * span over only that tail. onFinish calls it again to put the link back after a countdown.
     */
    private void configureDescription(){
        String description = String.format(getResources().getString(R.string.auth_code_description), mAccount);
        String resend = getResources().getString(R.string.auth_code_resend);
        Spannable spannable = Spannable.Factory.getInstance()
                .newSpannable(description + resend);
        spannable.setSpan(new LinkClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Register mode asks for a sign-up code, otherwise a reset code; success arrives
                // through onCodeSent, failure through onError.
                if(mIsRegister){
                    mPresenter.sendCode(mAccount.toString());
                }else{
                    mPresenter.sendResetCode(mAccount.toString());
                }
            }
        }, description.length(), description.length() + resend.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDescription.setText(spannable);
        mDescription.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The span covers only the sign-in text and opens LoginActivity through clearAndStart.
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

    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops pending ticks, so onTick and onFinish cannot update the
        // views of a destroyed activity.
        mCountDownHelper.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.auth_next)
    void onNextClick(){
        // Passes the typed code as is, together with the account and the mode.
        UpdateInfoActivity.start(this, mIsRegister, mVerifyCodeEditText.getText(), mAccount);
    }

    /**
     * Called by the presenter after a code request succeeds; the message itself is not shown.
     */
    @Override
    public void onCodeSent(String message) {
        mCountDownHelper.start();
    }

    /**
     * Countdown that swaps the resend link for the seconds left, then rebuilds the link in
     * onFinish.
     */
    private class CountDownHelper extends CountDownTimer{

        CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String description = String.format(getResources().getString(R.string.auth_code_description), mAccount);
            // Integer division truncates; e.g. 59800 ms left shows "59s".
            String resend = millisUntilFinished / 1000 + "s";
            Spannable spannable = Spannable.Factory.getInstance()
                    .newSpannable(description + resend);
            // The seconds are only coloured and carry no click span, so resend cannot be tapped
            // until onFinish rebuilds the link.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_link))
                    , description.length(), description.length() + resend.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDescription.setText(spannable);
        }

        @Override
        public void onFinish() {
            configureDescription();
        }
    }

    /**
     * Shows presenter errors, including failed resend requests.
     */
    @Override
    public void onError(String error) {
        T.showError(error);
    }
}
