/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.callback.AVIMClientCallback.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {

    /**
     * Called on the main thread; e is null on success.
     */
    public abstract void done(AVIMClient client, AVIMException e);
}
