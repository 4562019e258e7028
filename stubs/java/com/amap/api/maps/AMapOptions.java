// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served jar draws with native code and AMap
// servers).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class AMapOptions {
    CameraPosition mCamera;

    public AMapOptions camera(CameraPosition camera) {
        mCamera = camera;
        return this;
    }
}
