package com.talvevio.vting.model;

/**
 * A push notification as stored in the local notify-message table. Pushes arrive as JSON with
 * these field names; id, read and time are set locally.
 */
public class NotifyMessageModel {
    public String id;
    /**
     * 0 unread, 1 read.
     */
    public int    read;
    /**
     * Local receive time in milliseconds.
     */
    public long   time;
    public String type;
    public String alert;
    public String userId;
    public String userName;
    public String avatar;
    public String imagePreview;
    public String comment;
    public String postId;
    public String groupId;
    public String groupName;
    public String applicantId;
    public String applicantName;
    public String creatorId;
    public String greenComment;
    /**
     * Name of an ApplyStatus; a group join request starts untreated.
     */
    public String status = ApplyStatus.UNTREATED.name();

    /**
     * State of a group join request.
     */
    public enum ApplyStatus {
        UNTREATED, APPROVED, REJECTED
    }
}
