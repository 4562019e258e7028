// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served jar draws with native code and AMap
// servers): where to move the camera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng mTarget;
    final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
