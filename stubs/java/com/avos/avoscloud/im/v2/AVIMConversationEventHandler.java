/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.AVIMConversationEventHandler. Set with
 * AVIMMessageManager.setConversationEventHandler; it hears, on the main thread, of member changes
 * in the conversations of every open client.
 */
package com.avos.avoscloud.im.v2;

import java.util.List;

public abstract class AVIMConversationEventHandler {

    /**
     * Others left or were removed by kickedBy.
     */
    public abstract void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy);

    /**
     * Others were added by invitedBy.
     */
    public abstract void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy);

    /**
     * client itself was removed by kickedBy.
     */
    public abstract void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy);

    /**
     * client itself was added by operator.
     */
    public abstract void onInvited(AVIMClient client, AVIMConversation conversation, String operator);
}
