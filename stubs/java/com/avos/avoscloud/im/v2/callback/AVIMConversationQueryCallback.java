/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback.
 */
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

import java.util.List;

public abstract class AVIMConversationQueryCallback {

    /**
     * Called on the main thread; e is null on success, and the list is then never null.
     */
    public abstract void done(List<AVIMConversation> conversations, AVIMException e);
}
