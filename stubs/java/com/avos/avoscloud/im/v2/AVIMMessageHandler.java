/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.AVIMMessageHandler. Registered with
 * AVIMMessageManager; it hears of the messages other members send to its client's conversations.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler {

    /**
     * A message from another member reached client. The default ignores it.
     */
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }

    /**
     * Delivery receipts: the in-process backend sends none.
     */
    public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}
