/*
 * Stand-in for LeanCloud SDK's com.avos.avoscloud.AVException, the checked error of its storage
 * callbacks.
 */
package com.avos.avoscloud;

public class AVException extends Exception {
}
