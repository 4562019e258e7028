/*
 * Stand-in for Umeng Share's com.umeng.socialize.shareboard.SnsPlatform: a platform's entry on the
 * share board.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public SHARE_MEDIA mPlatform;
}
