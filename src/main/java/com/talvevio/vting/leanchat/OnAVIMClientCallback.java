package com.talvevio.vting.leanchat;

import com.avos.avoscloud.im.v2.AVIMClient;

/**
 * Receives the current user's opened IM client.
 */
public interface OnAVIMClientCallback {
    void onCallback(AVIMClient client);
}
