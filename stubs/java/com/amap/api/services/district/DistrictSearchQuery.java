// Stand-in for the AMap search SDK (com.amap.api.services; the served jar asks AMap servers).
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String mKeywords;
    private boolean mShowBoundary = true;

    public String getKeywords() {
        return mKeywords;
    }

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    /**
     * The stand-in's districts have no boundaries, so this is only kept.
     */
    public void setShowBoundary(boolean showBoundary) {
        mShowBoundary = showBoundary;
    }
}
