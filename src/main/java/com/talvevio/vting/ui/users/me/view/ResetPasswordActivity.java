/*
 * A screen for changing the user's password. Its three password fields are masked at creation.
 * Tapping the confirm control calls reset, which runs validate and then sends the old and new
 * passwords to the user service. On success it shows a message and calls
 * LoginActivity.clearAndStart; on error it shows the error's message. A second control opens
 * ForgetPasswordActivity instead.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;
import com.base.library.utils.StringUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.ui.auth.view.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends BaseFragmentActivity {

    @BindView(R.id.mine_reset_edit_old)  EditText mEditOld;
    @BindView(R.id.mine_reset_edit_new)  EditText mEditNew;
    @BindView(R.id.mine_reset_edit_confirm)  EditText mEditConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // Setting the password variation also switches the field to a monospace typeface, so the
        // default typeface is set back afterwards. The two calls must stay in this order.
        mEditOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEditOld.setTypeface(Typeface.DEFAULT);

        mEditNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEditNew.setTypeface(Typeface.DEFAULT);

        mEditConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEditConfirm.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.mine_setting_modify_password);
    }

    public static void startResetPasswordActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPasswordActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @OnClick({R.id.reset_password_image_right, R.id.text_forget_password})
    void onClick(View v) {
        // Both controls share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.reset_password_image_right:
                reset();
                break;
            case R.id.text_forget_password:
                ForgetPasswordActivity.startForgetPasswordActivity(this);
                break;
        }
    }


    // Local methods
    private boolean validate() {
        if(TextUtils.isEmpty(mEditOld.getText())) {
            T.showError(R.string.mine_reset_password_hint_old);
            return false;
        }
        if(TextUtils.isEmpty(mEditNew.getText())) {
            T.showError(R.string.mine_reset_password_hint_new);
            return false;
        }
        if(TextUtils.isEmpty(mEditConfirm.getText())) {
            T.showError(R.string.mine_reset_password_hint_confirm);
            return false;
        }
        // TextUtils.equals compares the two texts by content, so new and confirm must match
        // exactly, case included.
        if(!TextUtils.equals(mEditNew.getText(), mEditConfirm.getText())) {
            T.showError(R.string.mine_reset_password_toast_not_equals);
            return false;
        }
        // The new password must start with an ASCII letter followed by 6 to 14 letters, digits or
        // underscores, so 7 to 15 characters in total. For example, a123456 passes, while 1abcdefg
        // and abc12 fail.
        if(!StringUtils.regxMatch(mEditNew.getText().toString(), "^[a-zA-Z]\\w{6,14}$")) {
            T.showError(R.string.auth_toast_invalidate_password);
            return false;
        }
        // By this point new equals confirm, so comparing old with confirm rejects a new password
        // identical to the old one.
        if(TextUtils.equals(mEditOld.getText(), mEditConfirm.getText())) {
            T.showError(R.string.auth_toast_invalidate_compare);
            return false;
        }
        return true;
    }

    private void reset() {
        if (!validate())
            return;

        // Only the old and new passwords are sent; the confirm field is checked locally.
        Map<String, Object> params = new HashMap<>();
        params.put("oldPassword", "" + mEditOld.getText());
        params.put("newPassword", "" + mEditNew.getText());
        APIService.createUserService().updatePassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Map<String, String> objectMap) {
                        T.showSuccess(R.string.mine_reset_password_toast_success);
                        LoginActivity.clearAndStart(ResetPasswordActivity.this);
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
