/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.AVIMClient: one IM user (client id) of the
 * in-process messaging backend (see ConversationStore).
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {

    private static final Map<String, AVIMClient> CLIENTS = new HashMap<>();

    private final String clientId;
    private boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    /**
     * One client per id.
     */
    public static AVIMClient getInstance(String clientId) {
        synchronized (CLIENTS) {
            AVIMClient client = CLIENTS.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                CLIENTS.put(clientId, client);
            }
            return client;
        }
    }

    /**
     * The clients that are open: they hear of messages and member changes.
     */
    static List<AVIMClient> openClients() {
        List<AVIMClient> result = new ArrayList<>();
        synchronized (CLIENTS) {
            for (AVIMClient client : CLIENTS.values()) {
                if (client.open) {
                    result.add(client);
                }
            }
        }
        return result;
    }

    public String getClientId() {
        return clientId;
    }

    public void open(final AVIMClientCallback callback) {
        synchronized (CLIENTS) {
            open = true;
        }
        ConversationStore.post(() -> callback.done(this, null));
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    /**
     * A local copy of the conversation as the backend has it now; only its id when there is no such
     * conversation.
     */
    public AVIMConversation getConversation(String conversationId) {
        Map<String, Object> fields = ConversationStore.fetch(conversationId);
        if (fields == null) {
            fields = new HashMap<>();
            fields.put(ConversationStore.ID, conversationId);
        }
        return new AVIMConversation(this, fields);
    }

    /**
     * This client becomes the creator and a member. With isUnique, an existing unique
     * conversation of the same members is returned instead of a new one.
     */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   boolean isTransient, boolean isUnique, final AVIMConversationCreatedCallback callback) {
        Map<String, Object> fields = ConversationStore.create(clientId, members, name, attributes, isTransient, isUnique);
        final AVIMConversation conversation = new AVIMConversation(this, fields);
        ConversationStore.post(() -> callback.done(conversation, null));
    }
}
