// Stand-in for the AMap location SDK (com.amap.api.location; the served jar needs a location device and AMap
// servers).
// The device is where the system property "amap.location" says, written "lat,lng,address" (for example
// -Damap.location=31.2397,121.4997,上海市浦东新区世纪大道1号); without it, Tiananmen Square in Beijing. The city
// and area names are those of the nearest district (within 50 km) and place (within 1 km) of the search
// stand-in's data set (com.amap.api.services.core.PlaceData), or empty. Fixes arrive on the main thread:
// one per startLocation() with setOnceLocationLatest(true), otherwise one every interval until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "amap.location";
    private static final String DEFAULT_LOCATION = "39.903182,116.397755,北京市东城区东长安街";

    private static AMapLocation sLastKnown;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            sLastKnown = location;
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
            if (mStarted && !mOption.isOnceLocationLatest()) {
                mHandler.postDelayed(this, mOption.getInterval());
            } else {
                mStarted = false;
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mStarted = true;
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    /**
     * The last fix any client reported, or null before the first.
     */
    public AMapLocation getLastKnownLocation() {
        return sLastKnown;
    }

    private static AMapLocation locate() {
        String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",", 3);
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        location.mAddress = parts.length > 2 ? parts[2].trim() : "";
        float nearest = 50000;
        for (DistrictItem district : PlaceData.DISTRICTS) {
            float distance = PlaceData.distance(district.getCenter(), location.getLatitude(), location.getLongitude());
            if (distance < nearest) {
                nearest = distance;
                location.mCity = district.getName();
            }
        }
        nearest = 1000;
        for (PoiItem poi : PlaceData.POIS) {
            float distance = PlaceData.distance(poi.getLatLonPoint(), location.getLatitude(), location.getLongitude());
            if (distance < nearest) {
                nearest = distance;
                location.mAoiName = poi.getTitle();
            }
        }
        return location;
    }
}
