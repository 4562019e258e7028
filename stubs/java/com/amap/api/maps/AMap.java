// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served jar draws with native code and AMap
// servers): the map of a TextureMapView. It keeps the camera and the markers; a camera move redraws the view
// and tells the camera listener (onCameraChange, then onCameraChangeFinish once the move is over).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    private final TextureMapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCamera;
    final List<MarkerOptions> mMarkers = new ArrayList<>();
    private OnCameraChangeListener mCameraListener;

    AMap(TextureMapView view, CameraPosition camera) {
        mView = view;
        mCamera = camera;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.mTarget, update.mZoom);
        finishMove();
    }

    void moveTo(LatLng target, float zoom) {
        mCamera = new CameraPosition(target, zoom, mCamera.tilt, mCamera.bearing);
        mView.invalidate();
        if (mCameraListener != null) {
            mCameraListener.onCameraChange(mCamera);
        }
    }

    void finishMove() {
        if (mCameraListener != null) {
            mCameraListener.onCameraChangeFinish(mCamera);
        }
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
        mView.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }
}
