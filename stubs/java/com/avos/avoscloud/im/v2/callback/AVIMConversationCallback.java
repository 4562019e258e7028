/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.callback.AVIMConversationCallback.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {

    /**
     * Called on the main thread; e is null on success.
     */
    public abstract void done(AVIMException e);
}
