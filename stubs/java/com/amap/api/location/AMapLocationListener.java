// Stand-in for the AMap location SDK (com.amap.api.location; the served jar needs a location device and AMap
// servers).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
