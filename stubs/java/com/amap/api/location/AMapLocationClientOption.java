// Stand-in for the AMap location SDK (com.amap.api.location; the served jar needs a location device and AMap
// servers).
package com.amap.api.location;

public class AMapLocationClientOption {
    private long mInterval = 2000;
    private boolean mOnceLocationLatest;

    public long getInterval() {
        return mInterval;
    }

    /**
     * Milliseconds between fixes while locating continuously.
     */
    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public boolean isOnceLocationLatest() {
        return mOnceLocationLatest;
    }

    /**
     * true: one fix per startLocation().
     */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        mOnceLocationLatest = onceLocationLatest;
        return this;
    }
}
