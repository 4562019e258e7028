/*
 * Stand-in for Facebook SDK's com.facebook.FacebookException.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
