/*
 * Part of the stand-in for LeanCloud SDK's IM (com.avos.avoscloud.im.v2): the messaging backend
 * itself, held in memory in the app's process. It keeps each conversation's fields (id, name,
 * creator, members, the mute list and custom attributes) and its messages; clients only ever get
 * copies, which they save back with AVIMConversation.updateInfoInBackground.
 */
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class ConversationStore {

    // field keys as the backend names them; any other key is a custom attribute
    static final String ID = "objectId";
    static final String NAME = "name";
    static final String CREATOR = "c";
    static final String MEMBERS = "m";
    static final String MUTED = "mu";
    static final String TRANSIENT = "tr";
    static final String UNIQUE = "unique";
    static final String LAST_MESSAGE = "lastMessage";

    private static final class Record {
        final Map<String, Object> fields = new HashMap<>();
        final List<AVIMMessage> messages = new ArrayList<>();
        long changed;
    }

    private static final Map<String, Record> RECORDS = new HashMap<>();
    private static long clock;

    private ConversationStore() {
    }

    /**
     * Callbacks of the IM classes come back on the main thread.
     */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Lists (the member list, fastjson arrays such as "mu") are copied; other values are immutable.
     */
    static Object copyValue(Object value) {
        if (value instanceof JSONArray) {
            return ((JSONArray) value).clone();
        }
        if (value instanceof List) {
            return new ArrayList<>((List<?>) value);
        }
        return value;
    }

    static Map<String, Object> copyFields(Map<String, Object> fields) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            copy.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    static List<String> members(Map<String, Object> fields) {
        Object members = fields.get(MEMBERS);
        return members == null ? new ArrayList<String>() : (List<String>) members;
    }

    /**
     * The creator is always a member. A unique conversation with the same members is returned
     * instead of a new one.
     */
    static synchronized Map<String, Object> create(String creator, List<String> members, String name,
                                                   Map<String, Object> attributes, boolean isTransient, boolean isUnique) {
        List<String> memberList = new ArrayList<>();
        memberList.add(creator);
        for (String member : members) {
            if (!memberList.contains(member)) {
                memberList.add(member);
            }
        }
        if (isUnique) {
            for (Record record : RECORDS.values()) {
                List<String> existing = members(record.fields);
                if (Boolean.TRUE.equals(record.fields.get(UNIQUE))
                        && existing.size() == memberList.size() && existing.containsAll(memberList)) {
                    return copyFields(record.fields);
                }
            }
        }
        Record record = new Record();
        if (attributes != null) {
            record.fields.putAll(copyFields(attributes));
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        record.fields.put(ID, id);
        record.fields.put(NAME, name);
        record.fields.put(CREATOR, creator);
        record.fields.put(MEMBERS, memberList);
        record.fields.put(TRANSIENT, isTransient);
        record.fields.put(UNIQUE, isUnique);
        record.changed = ++clock;
        RECORDS.put(id, record);
        return copyFields(record.fields);
    }

    /**
     * Null when there is no such conversation.
     */
    static synchronized Map<String, Object> fetch(String id) {
        Record record = RECORDS.get(id);
        return record == null ? null : copyFields(record.fields);
    }

    /**
     * Most recently changed first.
     */
    static synchronized List<Map<String, Object>> find(Predicate<Map<String, Object>> filter, int skip, int limit) {
        List<Record> matches = new ArrayList<>();
        for (Record record : RECORDS.values()) {
            if (filter.test(record.fields)) {
                matches.add(record);
            }
        }
        matches.sort((a, b) -> Long.compare(b.changed, a.changed));
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = skip; i < matches.size() && result.size() < limit; i++) {
            result.add(copyFields(matches.get(i).fields));
        }
        return result;
    }

    /**
     * Saves the changed fields; only members may change a conversation.
     */
    static synchronized Map<String, Object> update(String id, String clientId, Map<String, Object> changes) throws AVIMException {
        Record record = memberRecord(id, clientId);
        record.fields.putAll(copyFields(changes));
        record.changed = ++clock;
        return copyFields(record.fields);
    }

    /**
     * Adds (or removes) the given members. changed receives the ids that were really added (or
     * removed).
     */
    static synchronized Map<String, Object> changeMembers(String id, String clientId, List<String> ids, boolean add,
                                                          List<String> changed) throws AVIMException {
        Record record = memberRecord(id, clientId);
        List<String> members = members(record.fields);
        for (String member : ids) {
            if (add != members.contains(member)) {
                if (add) {
                    members.add(member);
                } else {
                    members.remove(member);
                }
                changed.add(member);
            }
        }
        record.changed = ++clock;
        return copyFields(record.fields);
    }

    /**
     * Adds clientId to the conversation's "mu" list, or takes it out.
     */
    static synchronized void setMuted(String id, String clientId, boolean mute) throws AVIMException {
        Record record = memberRecord(id, clientId);
        Object value = record.fields.get(MUTED);
        JSONArray muted = value instanceof Collection ? new JSONArray(new ArrayList<Object>((Collection<?>) value)) : new JSONArray();
        muted.removeIf(clientId::equals);
        if (mute) {
            muted.add(clientId);
        }
        record.fields.put(MUTED, muted);
    }

    static synchronized Map<String, Object> send(String id, String clientId, AVIMMessage message) throws AVIMException {
        Record record = memberRecord(id, clientId);
        message.from = clientId;
        record.messages.add(message);
        record.fields.put(LAST_MESSAGE, message);
        record.changed = ++clock;
        return copyFields(record.fields);
    }

    /**
     * The last limit messages, oldest first.
     */
    static synchronized List<AVIMMessage> messages(String id, String clientId, int limit) throws AVIMException {
        List<AVIMMessage> messages = memberRecord(id, clientId).messages;
        return new ArrayList<>(messages.subList(Math.max(0, messages.size() - limit), messages.size()));
    }

    private static Record memberRecord(String id, String clientId) throws AVIMException {
        Record record = RECORDS.get(id);
        if (record == null) {
            throw new AVIMException("Conversation not found: " + id);
        }
        if (!members(record.fields).contains(clientId)) {
            throw new AVIMException("Client " + clientId + " is not a member of conversation " + id);
        }
        return record;
    }
}
