/*
 * Stand-in for Umeng Share's com.umeng.socialize.PlatformConfig. The stand-in reaches no platform
 * (see UMShareAPI), so the app keys are not used.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setTwitter(String consumerKey, String consumerSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
