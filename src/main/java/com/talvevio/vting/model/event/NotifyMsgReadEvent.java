package com.talvevio.vting.model.event;

/**
 * Carries the id of a notification message to mark as read.
 */
public class NotifyMsgReadEvent {
    public String id;

    public NotifyMsgReadEvent(String id) {
        this.id = id;
    }
}
