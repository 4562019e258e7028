// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served jar draws with native code and AMap
// servers): the map's controls. The placeholder map draws no controls, so the setting is only kept.
package com.amap.api.maps;

public final class UiSettings {
    private boolean mZoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
