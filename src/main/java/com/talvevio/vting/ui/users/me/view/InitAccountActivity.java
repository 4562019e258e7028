/*
 * Lets a user set up an account by entering a phone number or email, a verification code and a
 * password. sendCode requests a code for the entered address and starts the button countdown on
 * success. initAccount checks the input, posts address, password and code to init, and on success
 * copies the phone or email into the user held by VTApplication before closing. Both paths
 * classify the input the same way with StringUtils.isMobileNumber and isEmail, and onDestroy
 * cancels the countdown and the init request.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;
import com.base.library.utils.CountDownUtil;
import com.base.library.utils.StringUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化账号，设置手机号或邮箱以及密码。
 */
public class InitAccountActivity extends BaseFragmentActivity {

    /**
     * Holds either a phone number or an email; which one is decided by its format each time a
     * request is built.
     */
    @BindView(R.id.mine_init_edit_content)
    EditText mEditContent;
    @BindView(R.id.mine_init_button_code)
    TextView mBtnCode;
    @BindView(R.id.mine_init_edit_code)
    EditText mEditCode;
    @BindView(R.id.mine_init_edit_password)
    EditText mEditPassword;
    /**
     * Created in onCreate with 60 s in 1 s steps and cancelled in onDestroy.
     */
    private CountDownUtil mCountDownUtils;
    /**
     * Latest init subscription, disposed in onDestroy; each new initAccount call replaces it.
     */
    private Disposable mInitDisposable;

    /**
     * Opens the screen with no extras.
     */
    public static void startInitAccountActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, InitAccountActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_account);
        mCountDownUtils = new CountDownUtil(mBtnCode, "", "s", 60 * 1000, 1000);
        mCountDownUtils.setCountdownColor(R.color.color_main_text);
        // The typeface is set after the input type because setInputType may change the font;
        // swapping these two calls would lose the default typeface.
        mEditPassword.setInputType(0x81);
        mEditPassword.setTypeface(Typeface.DEFAULT);

    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.mine_setting_init_account);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDownUtils.cancel();
        if (mInitDisposable != null) {
            mInitDisposable.dispose();
        }
    }

    /**
     * init_account_image_right submits the account; the code button requests a code.
     */
    @OnClick({R.id.init_account_image_right, R.id.mine_init_button_code})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.init_account_image_right:
                initAccount();
                break;
            case R.id.mine_init_button_code:
                sendCode();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        Map<String, String> map = new HashMap<>();

        if (TextUtils.isEmpty(mEditContent.getText())) {
            T.showError(R.string.auth_toast_empty_phone_or_mail);
            return;
        }
        // Rejects text that is neither an email nor a mobile number; e.g. "abc" fails both checks
        // and shows the format error.
        if (!StringUtils.isEmail("" + mEditContent.getText()) && !StringUtils.isMobileNumber("" + mEditContent.getText())) {
            T.showError(R.string.auth_toast_error_phone_or_mail);
            return;
        }

        // The key follows the format: a mobile number is sent under phone, an email under email.
        if (StringUtils.isMobileNumber("" + mEditContent.getText())) {
            map.put("phone", "" + mEditContent.getText());
        }
        if (StringUtils.isEmail("" + mEditContent.getText())) {
            map.put("email", "" + mEditContent.getText());
        }
        // The countdown starts only on success. On failure the error is shown and the button stays
        // usable.
        APIService.createUserService().bindSendCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        mCountDownUtils.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initAccount() {
        // final so the onNext callback can read back which key was sent.
        final Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(mEditContent.getText())) {
            T.showError(R.string.auth_toast_empty_phone_or_mail);
            return;
        }
        if (!StringUtils.isEmail("" + mEditContent.getText()) && !StringUtils.isMobileNumber("" + mEditContent.getText())) {
            T.showError(R.string.auth_toast_error_phone_or_mail);
            return;
        }
        // The code field has no emptiness check; an empty code is sent as an empty string.
        if (TextUtils.isEmpty(mEditPassword.getText())) {
            T.showError(R.string.auth_toast_empty_password);
            return;
        }

        if (StringUtils.isMobileNumber("" + mEditContent.getText())) {
            map.put("phone", "" + mEditContent.getText());
        }
        if (StringUtils.isEmail("" + mEditContent.getText())) {
            map.put("email", "" + mEditContent.getText());
        }
        map.put("password", "" + mEditPassword.getText());
        map.put("verificationCode", "" + mEditCode.getText());


        APIService.createUserService().init(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can dispose it if the screen closes before a reply.
                        mInitDisposable = d;
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {

                        // phone is checked first, so if both keys were sent only the phone is
                        // copied into the cached user.
                        if (!TextUtils.isEmpty(map.get("phone"))) {
                            VTApplication.getInstance().getUser_2().phone = map.get("phone");
                        } else if (!TextUtils.isEmpty(map.get("email"))) {
                            VTApplication.getInstance().getUser_2().email = map.get("email");
                        }
                        // The screen closes only on success; errors leave the entered data in
                        // place for another try.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
