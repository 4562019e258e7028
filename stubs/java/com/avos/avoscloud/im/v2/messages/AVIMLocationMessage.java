/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.messages.AVIMLocationMessage: a place, its
 * point and a text (the app puts the place's address there).
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.im.v2.AVIMMessage;

public class AVIMLocationMessage extends AVIMMessage {

    private String text;
    private AVGeoPoint location;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public AVGeoPoint getLocation() {
        return location;
    }

    public void setLocation(AVGeoPoint location) {
        this.location = location;
    }
}
