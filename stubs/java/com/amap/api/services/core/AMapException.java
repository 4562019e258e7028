// Stand-in for the AMap search SDK (com.amap.api.services; the served jar asks AMap servers): a search's
// outcome; code 1000 is success.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    private final int mErrorCode;

    public AMapException(String errorMessage, int errorCode) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
