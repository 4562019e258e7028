/*
 * Formats straight-line distances between two coordinates, rejecting coordinates that hold 0 or
 * -1.
 */
package com.talvevio.vting.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class MapUtil {
    public static String getDistanceString(double fromLat, double fromLng, double toLat, double toLng) {
        if (!MapUtil.checkCoordinateVaild(fromLat, fromLng) || !MapUtil.checkCoordinateVaild(toLat, toLng))
            return "";
        float distance = MapUtil.getDistance(fromLat, fromLng, toLat, toLng);
        // Values truncate rather than round: 999.7 gives "999m" and 2500 gives "2km".
        if (distance < 1000)
            return (int) distance + "m";
        else
            return (int) (distance / 1000) + "km";
    }

    public static float getDistance(double fromLat, double fromLng, double toLat, double toLng) {
        if (!MapUtil.checkCoordinateVaild(fromLat, fromLng) || !MapUtil.checkCoordinateVaild(toLat, toLng))
            return 0;
        return AMapUtils.calculateLineDistance(new LatLng(fromLat, fromLng), new LatLng(toLat, toLng));
    }


    /**
     * 检查坐标是否有效
     *
     * @return 有效 返回true， 无效 false
     */
    public static boolean checkCoordinateVaild(double lat, double lng) {
        // Either coordinate being exactly 0.0 or -1 makes the pair invalid, so a point on the
        // equator or the prime meridian is rejected.
        if (lat == 0.0 || lat == -1 || lng == 0.0 || lng == -1)
            return false;

        return true;
    }
}
