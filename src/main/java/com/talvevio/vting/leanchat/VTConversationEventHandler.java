package com.talvevio.vting.leanchat;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;

import cn.leancloud.chatkit.event.LCIMConversationUpdateEvent;
import cn.leancloud.chatkit.event.LCIMKickedEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Turns member changes of the current user's conversations into ChatKit events: being removed
 * posts LCIMKickedEvent (open group screens close), any other member change posts
 * LCIMConversationUpdateEvent with the changed conversation.
 */
public class VTConversationEventHandler extends AVIMConversationEventHandler {

    @Override
    public void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy) {
        EventBus.getDefault().post(new LCIMConversationUpdateEvent(conversation));
    }

    @Override
    public void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy) {
        EventBus.getDefault().post(new LCIMConversationUpdateEvent(conversation));
    }

    @Override
    public void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy) {
        EventBus.getDefault().post(new LCIMKickedEvent());
    }

    @Override
    public void onInvited(AVIMClient client, AVIMConversation conversation, String operator) {
        EventBus.getDefault().post(new LCIMConversationUpdateEvent(conversation));
    }
}
