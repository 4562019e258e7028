/*
 * Stand-in for Facebook SDK 4.x's com.facebook.login.LoginManager. Facebook's sign-in needs its
 * servers, which this machine can't reach: a log-in answers with the account named by the system
 * property "standin.signin.facebook", written "id|name" (e.g. "3001|Li Lei"; an avatar after a
 * further "|" is ignored: Facebook gives none here), and reports a cancel when it is not set. On
 * success the new token, holding the asked permissions (and those of the same user's current token),
 * becomes the current access token. The answer goes, on the main thread, to the callback registered
 * on the newest CallbackManager (see internal.CallbackManagerImpl).
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    @SuppressWarnings("unchecked")
    private void logIn(Collection<String> permissions) {
        final String account = System.getProperty("standin.signin.facebook");
        final Set<String> granted = new HashSet<>(permissions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CallbackManagerImpl manager = CallbackManagerImpl.getNewest();
                FacebookCallback<LoginResult> callback = manager == null ? null : (FacebookCallback<LoginResult>) manager.getCallback();
                if (TextUtils.isEmpty(account)) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    return;
                }
                String[] parts = account.split("\\|", 3);
                AccessToken current = AccessToken.getCurrentAccessToken();
                if (current != null && current.getUserId().equals(parts[0])) {
                    granted.addAll(current.getPermissions());
                }
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), parts[0], parts.length > 1 ? parts[1] : "", granted);
                AccessToken.setCurrentAccessToken(token);
                if (callback != null) {
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}
