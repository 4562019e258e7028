/*
 * Stand-in for Umeng Share's com.umeng.socialize.bean.SHARE_MEDIA: the share and sign-in platforms.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, EMAIL, SMS, FACEBOOK, TWITTER, GOOGLEPLUS;

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        return platform;
    }
}
