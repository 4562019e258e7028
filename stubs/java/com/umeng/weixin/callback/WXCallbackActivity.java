/*
 * Stand-in for Umeng Share's com.umeng.weixin.callback.WXCallbackActivity, which takes WeChat's
 * answers. No WeChat app answers here (see UMShareAPI): it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
