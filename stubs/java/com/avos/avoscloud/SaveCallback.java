/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.SaveCallback.
 */
package com.avos.avoscloud;

public abstract class SaveCallback {

    /**
     * Called on the main thread; e is null when the save succeeded.
     */
    public abstract void done(AVException e);
}
