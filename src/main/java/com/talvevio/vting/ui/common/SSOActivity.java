/*
 * Screen shown when the session ends, as on a single sign-on notice. On creation it logs the user
 * out at once and shows a message. Its two buttons either restart at login or just close the
 * screen. startSSOActivity passes the message as the "msg" extra, and when it is absent a default
 * string resource is shown.
 */
package com.talvevio.vting.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.ui.auth.view.LoginActivity;

public class SSOActivity extends BaseFragmentActivity {

    @BindView(R.id.message)
    TextView mTextMsg;

    String mMsg = "";

    @Override
    public String getBarTitle() {
        return null;
    }

    public static void startSSOActivity(Context context, String msg) {
        Intent intent = new Intent();
        intent.setClass(context, SSOActivity.class);
        intent.putExtra("msg", msg);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso);
        init();
    }

    /**
     * 处理退出/单点登录通知
     */
    private void init() {
        // Falls back to the default text both when there are no extras and when "msg" is missing
        // or null.
        mMsg = getIntent().getExtras() != null && getIntent().getExtras().getString("msg") != null
                ? getIntent().getExtras().getString("msg") : getResources().getString(R.string.sso_logout);

        // Logout happens before the user chooses, so even the negative button leaves the app
        // logged out.
        VTApplication.getInstance().logout();
        mTextMsg.setText(mMsg);
    }

    @OnClick({R.id.positiveButton, R.id.negativeButton})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.positiveButton:
                // finish follows so this screen is not left under the login screen.
                LoginActivity.clearAndStart(this);
                finish();
                break;
            case R.id.negativeButton:
                finish();
                break;
        }
    }
}
