// Stand-in for the AMap location SDK (com.amap.api.location; the served jar needs a location device and AMap
// servers): a fix, with the address, city and area of interest (aoi) names AMap adds. Error code 0 is success.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String mAddress = "";
    String mCity = "";
    String mAoiName = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return 0;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getAoiName() {
        return mAoiName;
    }
}
