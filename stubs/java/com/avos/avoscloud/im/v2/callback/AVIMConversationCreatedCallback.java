/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCreatedCallback {

    /**
     * Called on the main thread; e is null on success.
     */
    public abstract void done(AVIMConversation conversation, AVIMException e);
}
