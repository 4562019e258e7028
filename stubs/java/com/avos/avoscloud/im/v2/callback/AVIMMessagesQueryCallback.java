/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public abstract class AVIMMessagesQueryCallback {

    /**
     * Called on the main thread with the messages oldest first; e is null on success.
     */
    public abstract void done(List<AVIMMessage> messages, AVIMException e);
}
