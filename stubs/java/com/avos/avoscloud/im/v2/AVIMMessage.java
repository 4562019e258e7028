/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.AVIMMessage: a message of a conversation.
 * The sender is filled in when it is sent.
 */
package com.avos.avoscloud.im.v2;

public class AVIMMessage {

    String from;

    /**
     * The sender's client id.
     */
    public String getFrom() {
        return from;
    }
}
