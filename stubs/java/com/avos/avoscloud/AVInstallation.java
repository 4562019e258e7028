/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.AVInstallation: this device's push installation.
 * Saving registers it with the in-process backend, which gives it an object id.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AVInstallation {

    private static final AVInstallation CURRENT = new AVInstallation();

    private String objectId;

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    /**
     * Null until the first save.
     */
    public synchronized String getObjectId() {
        return objectId;
    }

    public void saveInBackground(final SaveCallback callback) {
        synchronized (this) {
            if (objectId == null) {
                // 24 hex digits, the form of the backend's object ids
                objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}
