/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.im.v2.AVIMException, the checked error of its IM
 * callbacks.
 */
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {

    public AVIMException(String message) {
        super(message);
    }
}
