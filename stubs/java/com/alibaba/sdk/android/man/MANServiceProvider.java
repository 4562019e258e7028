/*
 * Stand-in for Alibaba Mobile Analytics' (MAN) com.alibaba.sdk.android.man.MANServiceProvider.
 */
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
