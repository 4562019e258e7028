/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMConversationUpdateEvent: posted
 * on EventBus when a conversation's info was saved.
 */
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class LCIMConversationUpdateEvent {

    public final AVIMConversation conversation;

    public LCIMConversationUpdateEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
