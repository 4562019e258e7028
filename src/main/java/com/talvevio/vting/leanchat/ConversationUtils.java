package com.talvevio.vting.leanchat;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.talvevio.vting.model.auth.UserModel;

import cn.leancloud.chatkit.LCChatKit;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM conversation helpers on the current user's open client (LCChatKit's). Each conversation keeps
 * its ConversationType name in the custom attribute "type".
 */
public class ConversationUtils {
    private static final String ATTR_TYPE = "type";

    private static AVIMClient client() {
        return LCChatKit.getInstance().getClient();
    }

    private static Map<String, Object> typeAttributes(ConversationType type) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(ATTR_TYPE, type.name());
        return attributes;
    }

    /**
     * Opens the one-to-one conversation with userId: an existing one is reused.
     */
    public static void createSingleConversation(String userId, AVIMConversationCreatedCallback callback) {
        client().createConversation(Collections.singletonList(userId), "",
                typeAttributes(ConversationType.Single), false, true, callback);
    }

    /**
     * Creates a new group of the current user and members.
     */
    public static void createGroupConversation(List<String> members, boolean isTransient,
                                               AVIMConversationCreatedCallback callback) {
        client().createConversation(members, "", typeAttributes(ConversationType.Group),
                isTransient, false, callback);
    }

    /**
     * Looks up the group conversationId before userId is added to it: the callback gets the
     * conversation, whose member list tells whether userId is already there.
     */
    public static void addMember(String conversationId, String userId, AVIMConversationQueryCallback callback) {
        findConversation(conversationId, callback);
    }

    /**
     * Looks up the group conversationId; the callback checks its members for userId.
     */
    public static void isMemberInGroup(String conversationId, String userId, AVIMConversationQueryCallback callback) {
        findConversation(conversationId, callback);
    }

    private static void findConversation(String conversationId, AVIMConversationQueryCallback callback) {
        client().getQuery()
                .whereEqualTo("objectId", conversationId)
                .findInBackground(callback);
    }

    /**
     * Removes user from the conversation conversationId.
     */
    public static void kickMember(String conversationId, UserModel user, AVIMConversationCallback callback) {
        client().getConversation(conversationId)
                .kickMembers(Collections.singletonList(String.valueOf(user.id)), callback);
    }

    /**
     * The type stored at creation; a conversation without one is a group when it has more than two
     * members.
     */
    public static ConversationType typeOfConversation(AVIMConversation conversation) {
        Object type = conversation.get(ATTR_TYPE);
        if (type != null) {
            return ConversationType.valueOf(type.toString());
        }
        return conversation.getMembers().size() > 2 ? ConversationType.Group : ConversationType.Single;
    }
}
