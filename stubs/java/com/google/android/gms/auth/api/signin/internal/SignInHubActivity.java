/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.internal.SignInHubActivity,
 * the Google sign-in screen. Google's sign-in needs its servers, which this machine can't reach: it
 * closes at once with the account named by the system property "standin.signin.google", written
 * "id|name|photoUrl" (e.g. "4001|Li Lei|http://127.0.0.1/a.png"), as RESULT_OK, or with
 * RESULT_CANCELED when it is not set. It must be declared in the app's manifest.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class SignInHubActivity extends Activity {

    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.id";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.displayName";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.api.signin.photoUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty("standin.signin.google");
        if (TextUtils.isEmpty(account)) {
            setResult(RESULT_CANCELED);
        } else {
            String[] parts = account.split("\\|", 3);
            Intent data = new Intent();
            data.putExtra(EXTRA_ID, parts[0]);
            data.putExtra(EXTRA_DISPLAY_NAME, parts.length > 1 ? parts[1] : "");
            data.putExtra(EXTRA_PHOTO_URL, parts.length > 2 ? parts[2] : "");
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
