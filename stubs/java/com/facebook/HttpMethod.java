/*
 * Stand-in for Facebook SDK's com.facebook.HttpMethod.
 */
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
