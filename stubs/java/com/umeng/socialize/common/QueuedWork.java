/*
 * Stand-in for Umeng Share's com.umeng.socialize.common.QueuedWork. The stand-in runs no background
 * work, so the setting has no effect.
 */
package com.umeng.socialize.common;

public class QueuedWork {

    public static boolean isUseThreadPool = true;
}
