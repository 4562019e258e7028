/*
 * Settings screen for the signed-in user. init() shows either the account-details section or the
 * set-up-account section, depending on whether the user has a phone or an email. It also labels
 * the language switch with the other language. Every bound row goes through onClick, which opens a
 * sub-screen, clears caches, opens feedback, switches language or logs out. Language switching and
 * logout both end by rebuilding the activity stack from a new entry screen.
 */
package com.talvevio.vting.ui.users.me.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.feedback.FeedbackAgent;
import com.base.library.BaseApplication;
import com.base.library.controller.AppManager;
import com.base.library.model.Constant;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.base.library.utils.SharePreferenceUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.talvevio.vting.MainActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.ui.auth.view.LoginActivity;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;

import java.io.File;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.setting_linear_init)
    LinearLayout mLinearInit;
    @BindView(R.id.setting_linear_account)
    LinearLayout mLinearAccount;
    @BindView(R.id.language_text)
    TextView mTextLanguage;
    @BindView(R.id.bind_email_text)
    TextView mEmail;
    @BindView(R.id.bind_phone_text)
    TextView mPhone;
    @BindView(R.id.language)
    TextView mLanguage;

    public static void start(Context context) {
        // Builds an explicit intent for this activity with no extras.
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Paints the base activity's status bar view white.
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        init();
    }

    private void init() {
        // Either contact method counts: a user with only an email still gets the account section
        // with the bound phone and email rows.
        if(!TextUtils.isEmpty(VTApplication.getInstance().getUser_2().phone) || !TextUtils.isEmpty(VTApplication.getInstance().getUser_2().email)) {
            mLinearInit.setVisibility(View.GONE);
            mLinearAccount.setVisibility(View.VISIBLE);
        } else {
            mLinearInit.setVisibility(View.VISIBLE);
            mLinearAccount.setVisibility(View.GONE);
        }

        // The label names the target language, so a current language of "zh" shows the
        // switch-to-English text and any other value shows the switch-to-Chinese text.
        mTextLanguage.setText(BaseApplication.getAppContext().getLanguage().equals("zh") ? R.string.mine_setting_switch_language_en : R.string.mine_setting_switch_language_cn);
        // Shows the stored values as they are; an empty phone or email leaves its row blank.
        mEmail.setText(VTApplication.getInstance().getUser_2().email);
        mPhone.setText(VTApplication.getInstance().getUser_2().phone);
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.mine_setting);
    }

    @Nullable
    @Override
    public IPresenter getPresenter() {
        // This screen has no presenter.
        return null;
    }

    @OnClick({R.id.setting_init_account, R.id.setting_modify_password,R.id.setting_bind_phone,R.id.setting_bind_email,R.id.setting_clean_cache,R.id.setting_feedback,R.id.setting_switch_language,R.id.setting_logout})
    void onClick(View view){
        switch (view.getId()){
            case R.id.setting_init_account:
                InitAccountActivity.startInitAccountActivity(this);
                break;
            case R.id.setting_modify_password:
                ResetPasswordActivity.startResetPasswordActivity(this);
                break;
            case R.id.setting_bind_phone:
                RebindActivity.startRebindActivity(this, RebindActivity.Type.Phone);
                break;
            case R.id.setting_bind_email:
                RebindActivity.startRebindActivity(this, RebindActivity.Type.Email);
                break;
            case R.id.setting_clean_cache:
                cleanCache();
                break;
            case R.id.setting_feedback:
                // Opens the feedback library's built-in conversation screen.
                FeedbackAgent agent = new FeedbackAgent(this);
                agent.startDefaultThreadActivity();
                break;
            case R.id.setting_switch_language:
                new CustomDialog.Builder(this)
                        .setMessage(R.string.mine_switch_language_message)
                        .setPositiveButton(R.string.btn_ok,(dialog, which) -> {
                            dialog.dismiss();
                            // Finishes all activities before starting MainActivity, so the main
                            // screen is rebuilt rather than stacked on old screens.
                            AppManager.newInstance().finishAllActivity();
                            MainActivity.startMainActivity(SettingActivity.this);
                            // The new value is written after MainActivity is started. Only "zh"
                            // and "en" are swapped; any other current language leaves the
                            // preference unchanged.
                            switch (VTApplication.getInstance().getLanguage()){
                                case "zh":
                                    SharePreferenceUtils.setPrefString(this, Constant.Share.language,  "en");
                                    break;
                                case "en":
                                    SharePreferenceUtils.setPrefString(this, Constant.Share.language,  "zh");
                                    break;
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel,(dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
            case R.id.setting_logout:
                // Logs out the application first, then clears the stack and opens the login
                // screen.
                VTApplication.getInstance().logout();
                LoginActivity.clearAndStart(this);
                break;
        }
    }
    private void cleanCache(){
        // Both deletions run straight away, before the dialog is shown; the audio recorder's
        // folder and Fresco's disk caches go whichever button is pressed.
        CommonMethods.delete(new File(AudioRecorder.PATH));
        ImagePipeline pipeline = Fresco.getImagePipeline();
        pipeline.clearDiskCaches();
        new CustomDialog.Builder(this)
                .setMessage(R.string.mine_clean_cache_message)
                .setPositiveButton(R.string.btn_ok,(dialog, which) -> {
                    // OK only shows a success toast and closes; Cancel just closes.
                    T.showSuccess(R.string.mine_clean_cache_success);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.btn_cancel,(dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }
}
