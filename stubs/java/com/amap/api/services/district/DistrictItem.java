// Stand-in for the AMap search SDK (com.amap.api.services; the served jar asks AMap servers): a district.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

public class DistrictItem {
    private final String mName;
    private final LatLonPoint mCenter;

    public DistrictItem(String name, LatLonPoint center) {
        mName = name;
        mCenter = center;
    }

    public String getName() {
        return mName;
    }

    public LatLonPoint getCenter() {
        return mCenter;
    }
}
