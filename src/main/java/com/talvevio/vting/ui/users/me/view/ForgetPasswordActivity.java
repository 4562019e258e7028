/*
 * Resets a forgotten password in two requests. The code button checks the phone-or-email field and
 * asks the auth service to send a verification code. The action-bar button then checks the new
 * password and submits contact, password and code together. A countdown on the code button starts
 * only after the code request succeeds, and on a successful reset the screen hands off to
 * LoginActivity.clearAndStart.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.base.library.utils.CountDownUtil;
import com.base.library.utils.StringUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.auth.view.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorRoot;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.btn_code)
    TextView mBtnCode;
    @BindView(R.id.edit_password_new)
    EditText mEditNew;
    @BindView(R.id.edit_password_confirm)
    EditText mEditConfirm;
    private CountDownUtil mCountDownUtils;

    public static void startForgetPasswordActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ForgetPasswordActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passowrd);
        init();
    }

    @Override
    public IPresenter getPresenter() {
        // No presenter is used; both requests go directly through APIService.
        return null;
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.mine_reset_password_title);
    }

    private void init() {
        // The countdown is bound to the code button and passed 60,000 ms in all, stepping every
        // 1,000 ms, with an empty prefix and an "s" suffix.
        mCountDownUtils = new CountDownUtil(mBtnCode, "", "s", 60 * 1000, 1000);
        mCountDownUtils.setCountdownColor(R.color.color_main_text);
        // Both password fields get the same input type, and the typeface is set back to the
        // default after it.
        mEditNew.setInputType(129);
        mEditNew.setTypeface(Typeface.DEFAULT);
        mEditConfirm.setInputType(129);
        mEditConfirm.setTypeface(Typeface.DEFAULT);
    }

    @OnClick({R.id.btn_code, R.id.action_bar_text_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_bar_text_right:
                // The password must be a letter followed by 6 to 14 word characters, so 7 to 15
                // characters in all. For example "a123456" passes, while "abc12" and "1abcdefg"
                // fail.
                if (!StringUtils.regxMatch(mEditNew.getText().toString(), "^[a-zA-Z]\\w{6,14}$")) {
                    T.showError(R.string.auth_toast_invalidate_password);
                    return;
                }

                // Checked only after the format test, so the mismatch message appears only for a
                // well-formed new password.
                if (!TextUtils.equals(mEditNew.getText(), mEditConfirm.getText())) {
                    T.showError(R.string.mine_reset_password_toast_not_equals);
                    return;
                }
                // The contact and code fields are not checked here, and reset sends whatever they
                // hold.
                reset();
                break;
            case R.id.btn_code:
                sendCode();
                break;
        }
    }

    private void sendCode() {
        if (TextUtils.isEmpty(mEditContent.getEditableText().toString())) {
            T.showError(R.string.auth_toast_empty_phone_or_mail);
            return;
        } else {
            UserModel userModel = new UserModel();
            String content = mEditContent.getText() + "";
            // The phone check runs before the email check, and text matching neither format stops
            // the request with an error.
            if (StringUtils.isMobileNumber(content)) {
                userModel.phone = content;
            } else if (StringUtils.isEmail(content)) {
                userModel.email = content;
            } else {
                T.showError(VTApplication.getInstance().getResources().getString(R.string.auth_toast_error_phone_or_mail));
                return;
            }

            APIService.createAuthService()
                    .resetCode(userModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Map<String, String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Map<String, String> map) {
                            hideDialog();
                            // The countdown starts only on a server reply, while a failure only
                            // hides the dialog and shows no message.
                            mCountDownUtils.start();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // Shown after subscribing, but the callbacks are delivered on the main thread, so none
            // of them can hide the dialog before this line runs.
            showDialog();
        }
    }

    private void reset() {
        String content = mEditContent.getText() + "";
        String password = mEditNew.getText() + "";
        String code = mEditCode.getText() + "";
        Map<String, String> body = new HashMap<>();
        // Uses the same detection order as sendCode. If the text matches neither format, no
        // contact key is added and the request is still sent.
        if (StringUtils.isMobileNumber(content)) {
            body.put("phone", content);
        } else if (StringUtils.isEmail(content)) {
            body.put("email", content);
        }
        body.put("newPassword", password);
        body.put("verificationCode", code);

        APIService.createAuthService()
                .resetWithCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        hideDialog();
                        LoginActivity.clearAndStart(ForgetPasswordActivity.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialog();
                        // A failed reset keeps the user here and shows the exception message.
                        T.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
