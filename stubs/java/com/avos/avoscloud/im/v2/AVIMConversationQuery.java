/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.AVIMConversationQuery: a query over the
 * in-process backend's conversations (see ConversationStore). Keys are the backend's field names:
 * "objectId", "name", "c" (creator), "m" (members), "mu" (muted) or a custom attribute. As in the
 * backend, an array field is equal to each value it holds. Results come most recently changed
 * first, 10 at most unless setLimit says otherwise.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class AVIMConversationQuery {

    private final AVIMClient client;
    private final List<Predicate<Map<String, Object>>> conditions = new ArrayList<>();
    private int limit = 10;
    private int skip;

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationQuery whereEqualTo(final String key, final Object value) {
        conditions.add(fields -> matches(fields.get(key), value));
        return this;
    }

    public AVIMConversationQuery whereNotEqualsTo(final String key, final Object value) {
        conditions.add(fields -> !matches(fields.get(key), value));
        return this;
    }

    /**
     * The field is text holding substring.
     */
    public AVIMConversationQuery whereContains(final String key, final String substring) {
        conditions.add(fields -> fields.get(key) instanceof String && ((String) fields.get(key)).contains(substring));
        return this;
    }

    public AVIMConversationQuery setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public AVIMConversationQuery setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        List<Map<String, Object>> found = ConversationStore.find(fields -> {
            for (Predicate<Map<String, Object>> condition : conditions) {
                if (!condition.test(fields)) {
                    return false;
                }
            }
            return true;
        }, skip, limit);
        final List<AVIMConversation> conversations = new ArrayList<>();
        for (Map<String, Object> fields : found) {
            conversations.add(new AVIMConversation(client, fields));
        }
        ConversationStore.post(() -> callback.done(conversations, null));
    }

    private static boolean matches(Object field, Object value) {
        if (field instanceof Collection) {
            return ((Collection<?>) field).contains(value);
        }
        return Objects.equals(field, value);
    }
}
