/*
 * Stand-in for Facebook SDK's com.facebook.CallbackManager: holds the callback that
 * login.LoginManager.registerCallback gives it.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /**
     * The stand-in's sign-in starts no activity, so there is never a result to take: false.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
