/*
 * Stand-in for Alibaba Mobile Analytics' (MAN) com.alibaba.sdk.android.man.MANAnalytics. The
 * analytics servers can't be reached from here: nothing is recorded or sent.
 */
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {

    public void init(Application application, Context context) {
    }

    public void setChannel(String channel) {
    }
}
