/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.AVIMMessageManager: where the message and
 * conversation event handlers are registered.
 */
package com.avos.avoscloud.im.v2;

import java.util.HashMap;
import java.util.Map;

public class AVIMMessageManager {

    private static final Map<Class<?>, AVIMMessageHandler> HANDLERS = new HashMap<>();
    private static AVIMConversationEventHandler conversationEventHandler;

    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> clazz, AVIMMessageHandler handler) {
        HANDLERS.put(clazz, handler);
    }

    public static synchronized void setConversationEventHandler(AVIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }

    /**
     * The handler registered for the message's class or, failing that, its nearest superclass.
     */
    static synchronized AVIMMessageHandler handlerFor(AVIMMessage message) {
        for (Class<?> c = message.getClass(); c != null; c = c.getSuperclass()) {
            AVIMMessageHandler handler = HANDLERS.get(c);
            if (handler != null) {
                return handler;
            }
        }
        return null;
    }

    static synchronized AVIMConversationEventHandler getConversationEventHandler() {
        return conversationEventHandler;
    }
}
