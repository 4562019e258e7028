/*
 * Stand-in for Facebook SDK's com.facebook.internal.CallbackManagerImpl. The sign-in answer goes to
 * the callback of the newest one: the one the screen that signs in has just made.
 */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public final class CallbackManagerImpl implements CallbackManager {

    private static CallbackManagerImpl newest;

    private FacebookCallback<?> callback;

    public CallbackManagerImpl() {
        synchronized (CallbackManagerImpl.class) {
            newest = this;
        }
    }

    public static synchronized CallbackManagerImpl getNewest() {
        return newest;
    }

    public synchronized void registerCallback(FacebookCallback<?> callback) {
        this.callback = callback;
    }

    public synchronized FacebookCallback<?> getCallback() {
        return callback;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
