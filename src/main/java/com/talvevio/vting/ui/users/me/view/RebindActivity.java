/*
 * A screen that submits a new phone number or email address together with a verification code; the
 * Type passed in the starting Intent chooses which. init reads that Type and sets the title, hint
 * text and input hint to match. The code button calls sendCode, which asks the user service to
 * send a code and, on a reply, starts a countdown on that button. The confirm control runs
 * validate and then rebind, which submits the contact and code and closes the screen on success.
 * onDestroy cancels the countdown and disposes the pending send-code request.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Activity;
import android.content.Intent;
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
import com.talvevio.vting.api.APIService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RebindActivity extends BaseFragmentActivity {

    /**
     * Selects which contact field the screen edits. It travels as a Serializable Intent extra,
     * which Java enums are.
     */
    public enum Type {Phone, Email}

    @BindView(R.id.mine_rebind_text_title)  TextView mTextHint;
    @BindView(R.id.mine_rebind_edit_content)    EditText mEditContent;
    @BindView(R.id.mine_rebind_edit_code)   EditText mEditCode;
    @BindView(R.id.mine_rebind_button_code) TextView mBtnCode;

    private Type mType;
    /**
     * Created in init and cancelled in onDestroy, so init must have run before the activity is
     * destroyed.
     */
    private CountDownUtil mCountDownUtils;
    /**
     * Holds the subscription of the latest send-code request so onDestroy can dispose it. Each tap
     * of the code button overwrites it, so only the most recent request is kept.
     */
    private Disposable mSendCodeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks on mBtnCode once the screen is gone. Disposing keeps a
        // late send-code reply from starting the countdown again.
        mCountDownUtils.cancel();
        if (mSendCodeDisposable != null) mSendCodeDisposable.dispose();
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    /**
     * Callers should open the screen through this method. init reads the "type" extra, and a
     * missing extra or extras bundle would throw a NullPointerException there.
     */
    public static void startRebindActivity(Activity activity, Type type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(activity, RebindActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    private void init() {
        mType = (Type)getIntent().getExtras().get("type");
        switch (mType) {
            case Phone:
                mTextTitle.setText(R.string.mine_setting_bind_phone);
                mTextHint.setText(R.string.mine_rebind_text_phone);
                mEditContent.setHint(R.string.mine_rebind_hint_phone);
                break;
            case Email:
                mTextTitle.setText(R.string.mine_setting_bind_mail);
                mTextHint.setText(R.string.mine_rebind_text_mail);
                mEditContent.setHint(R.string.mine_rebind_hint_mail);
                break;
        }
        // The countdown object is given mBtnCode to update. It is started only from sendCode after
        // the server replies, not here.
        mCountDownUtils = new CountDownUtil(mBtnCode, "", "s", 60000L, 1000L);
        mCountDownUtils.setCountdownColor(R.color.color_main_text);
    }

    @OnClick({R.id.rebind_password_image_right, R.id.mine_rebind_button_code})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rebind_password_image_right:
                // Nothing is submitted unless validate passes. Each failure shows its own error
                // and stops at the first problem found.
                if(validate())
                    rebind();
                break;
            case R.id.mine_rebind_button_code:
                sendCode();
                break;
        }
    }

    // Local methods
    private boolean validate() {
        // The checks run in order: empty contact, then a format check that matches mType, then an
        // empty code. For example, a well-formed email with no code fails only at the last step.
        if(TextUtils.isEmpty(mEditContent.getText())) {
            T.showError(mType == Type.Phone ? R.string.mine_rebind_hint_phone : R.string.mine_rebind_hint_mail);
            return false;
        }
        // Prefixing "" turns the Editable into a String for the format checker.
        if(mType == Type.Phone && !StringUtils.isMobileNumber("" + mEditContent.getText())) {
            T.showError(R.string.mine_rebind_toast_phone_error);
            return false;
        }
        if(mType == Type.Email && !StringUtils.isEmail("" + mEditContent.getText())) {
            T.showError(R.string.mine_rebind_toast_email_error);
            return false;
        }
        if(TextUtils.isEmpty(mEditCode.getText())) {
            T.showError(R.string.auth_toast_empty_code);
            return false;
        }
        return true;
    }

    private void sendCode() {
        // The request body has exactly one key, phone or email, chosen by mType. The contact text
        // is sent as typed, because validate is not run on this path.
        Map<String, Object> para = new HashMap<>();
        switch (mType) {
            case Phone:
                para.put("phone", "" + mEditContent.getText());
                break;
            case Email:
                para.put("email", "" + mEditContent.getText());
                break;
        }
        APIService.createUserService().bindSendCode(para)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mSendCodeDisposable = d;
                    }

                    @Override
                    public void onNext(Map<String, String> objectMap) {
                        // Any successful reply, whatever it contains, starts the countdown. An
                        // error leaves the button unchanged and shows the error's message.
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

    private void rebind() {
        // For Phone this builds {phone=typed number, verificationCode=typed code}; for Email the
        // first key is email instead.
        Map<String, String> para = new HashMap<>();
        switch (mType) {
            case Phone:
                para.put("phone", "" + mEditContent.getText());
                break;
            case Email:
                para.put("email", "" + mEditContent.getText());
                break;
        }
        para.put("verificationCode", "" + mEditCode.getText());
        APIService.createUserService().bindNewContact(para)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Map<String, String> objectMap) {
                        // On success the screen shows a message and finishes. An error keeps it
                        // open with the entered values intact.
                        T.showSuccess(R.string.mine_rebind_success);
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
