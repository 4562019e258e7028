/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.AVIMConversation: a client's local copy of
 * a conversation of the in-process backend (see ConversationStore). set and setName change the
 * copy only, updateInfoInBackground saves those changes and fetchInfoInBackground reloads the copy.
 * The member changes, mute and messages go to the backend at once. Callbacks come back on the main
 * thread.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversation {

    private final AVIMClient client;
    private final Map<String, Object> fields = new HashMap<>();
    // set locally and not saved yet
    private final Map<String, Object> changes = new HashMap<>();

    AVIMConversation(AVIMClient client, Map<String, Object> fields) {
        this.client = client;
        this.fields.putAll(fields);
    }

    /**
     * The backend's work, done at once; its error, if any, goes to the callback.
     */
    private interface Call {
        void run() throws AVIMException;
    }

    private void call(Call call, final AVIMConversationCallback callback) {
        AVIMException error = null;
        try {
            call.run();
        } catch (AVIMException e) {
            error = e;
        }
        final AVIMException e = error;
        ConversationStore.post(() -> callback.done(e));
    }

    private synchronized void load(Map<String, Object> snapshot) {
        fields.clear();
        fields.putAll(snapshot);
        fields.putAll(changes);
    }

    public String getConversationId() {
        return (String) fields.get(ConversationStore.ID);
    }

    /**
     * The creator's client id.
     */
    public synchronized String getCreator() {
        return (String) fields.get(ConversationStore.CREATOR);
    }

    /**
     * The members' client ids, as a new list.
     */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(ConversationStore.members(fields));
    }

    public synchronized String getName() {
        return (String) fields.get(ConversationStore.NAME);
    }

    public void setName(String name) {
        set(ConversationStore.NAME, name);
    }

    /**
     * A field or custom attribute; "mu", the muted members, is a fastjson JSONArray.
     */
    public synchronized Object get(String key) {
        return fields.get(key);
    }

    public synchronized void set(String key, Object value) {
        fields.put(key, value);
        changes.put(key, value);
    }

    /**
     * The newest message when the copy was made, or null.
     */
    public synchronized AVIMMessage getLastMessage() {
        return (AVIMMessage) fields.get(ConversationStore.LAST_MESSAGE);
    }

    public void updateInfoInBackground(AVIMConversationCallback callback) {
        call(() -> {
            Map<String, Object> saved;
            synchronized (this) {
                saved = new HashMap<>(changes);
            }
            Map<String, Object> snapshot = ConversationStore.update(getConversationId(), client.getClientId(), saved);
            synchronized (this) {
                changes.keySet().removeAll(saved.keySet());
            }
            load(snapshot);
        }, callback);
    }

    public void fetchInfoInBackground(AVIMConversationCallback callback) {
        call(() -> {
            Map<String, Object> snapshot = ConversationStore.fetch(getConversationId());
            if (snapshot == null) {
                throw new AVIMException("Conversation not found: " + getConversationId());
            }
            synchronized (this) {
                changes.clear();
            }
            load(snapshot);
        }, callback);
    }

    public void addMembers(final List<String> memberIds, AVIMConversationCallback callback) {
        call(() -> {
            List<String> added = new ArrayList<>();
            load(ConversationStore.changeMembers(getConversationId(), client.getClientId(), memberIds, true, added));
            notifyMemberChange(added, true);
        }, callback);
    }

    public void kickMembers(final List<String> memberIds, AVIMConversationCallback callback) {
        call(() -> {
            List<String> removed = new ArrayList<>();
            load(ConversationStore.changeMembers(getConversationId(), client.getClientId(), memberIds, false, removed));
            notifyMemberChange(removed, false);
        }, callback);
    }

    /**
     * Puts this client on the backend's "mu" list of the conversation; this copy is left as it is.
     */
    public void mute(AVIMConversationCallback callback) {
        call(() -> ConversationStore.setMuted(getConversationId(), client.getClientId(), true), callback);
    }

    public void unmute(AVIMConversationCallback callback) {
        call(() -> ConversationStore.setMuted(getConversationId(), client.getClientId(), false), callback);
    }

    /**
     * Sends as this client; the other members' open clients hear of it through the handler
     * registered with AVIMMessageManager.
     */
    public void sendMessage(final AVIMMessage message, AVIMConversationCallback callback) {
        call(() -> {
            Map<String, Object> snapshot = ConversationStore.send(getConversationId(), client.getClientId(), message);
            load(snapshot);
            AVIMMessageHandler handler = AVIMMessageManager.handlerFor(message);
            if (handler == null) {
                return;
            }
            for (AVIMClient other : AVIMClient.openClients()) {
                if (other != client && ConversationStore.members(snapshot).contains(other.getClientId())) {
                    AVIMConversation conversation = new AVIMConversation(other, snapshot);
                    ConversationStore.post(() -> handler.onMessage(message, conversation, other));
                }
            }
        }, callback);
    }

    /**
     * The last limit messages, oldest first.
     */
    public void queryMessages(final int limit, final AVIMMessagesQueryCallback callback) {
        List<AVIMMessage> messages = null;
        AVIMException error = null;
        try {
            messages = ConversationStore.messages(getConversationId(), client.getClientId(), limit);
        } catch (AVIMException e) {
            error = e;
        }
        final List<AVIMMessage> result = messages;
        final AVIMException e = error;
        ConversationStore.post(() -> callback.done(result, e));
    }

    /**
     * Tells the conversation event handler, for each open client concerned, that changed joined
     * (or left) by this client's doing.
     */
    private void notifyMemberChange(final List<String> changed, final boolean joined) {
        final AVIMConversationEventHandler handler = AVIMMessageManager.getConversationEventHandler();
        if (handler == null || changed.isEmpty()) {
            return;
        }
        final String operator = client.getClientId();
        Map<String, Object> snapshot;
        synchronized (this) {
            snapshot = ConversationStore.copyFields(fields);
        }
        for (final AVIMClient other : AVIMClient.openClients()) {
            final String id = other.getClientId();
            final AVIMConversation conversation = new AVIMConversation(other, snapshot);
            if (changed.contains(id)) {
                ConversationStore.post(() -> {
                    if (joined) {
                        handler.onInvited(other, conversation, operator);
                    } else {
                        handler.onKicked(other, conversation, operator);
                    }
                });
            } else if (conversation.getMembers().contains(id)) {
                ConversationStore.post(() -> {
                    if (joined) {
                        handler.onMemberJoined(other, conversation, changed, operator);
                    } else {
                        handler.onMemberLeft(other, conversation, changed, operator);
                    }
                });
            }
        }
    }
}
