/*
 * Stand-in for Umeng Share's com.umeng.socialize.UMShareAPI. Signing in through WeChat, Weibo or QQ
 * needs their apps and servers, which this machine can't reach: getPlatformInfo answers with the
 * account named by the system property "standin.signin.umeng", written "uid|name|iconurl" with an
 * optional "|gender" (e.g. "wx-1001|Li Lei|http://127.0.0.1/a.png|男"), and reports a cancel when
 * it is not set. The profile map has Umeng's keys: uid, name, iconurl, accessToken, gender.
 * isInstall answers true: the stand-in plays the platform apps.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * Calls the listener back on the main thread: onStart, then onComplete or onCancel.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String account = System.getProperty("standin.signin.umeng");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (TextUtils.isEmpty(account)) {
                    listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                    return;
                }
                String[] parts = account.split("\\|", 4);
                Map<String, String> data = new HashMap<>();
                data.put("uid", parts[0]);
                data.put("name", parts.length > 1 ? parts[1] : "");
                data.put("iconurl", parts.length > 2 ? parts[2] : "");
                data.put("gender", parts.length > 3 ? parts[3] : "");
                data.put("accessToken", UUID.randomUUID().toString());
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * getPlatformInfo starts no activity, so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
