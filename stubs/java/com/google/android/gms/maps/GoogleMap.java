// Stand-in for Google Maps (com.google.android.gms.maps; the served play-services-maps 17 is
// AndroidX-based): the map of a MapView. It keeps the camera and the markers; a camera change redraws the
// view and tells the move listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    private final MapView mView;
    private CameraPosition mCamera;
    final List<MarkerOptions> mMarkers = new ArrayList<>();
    private OnCameraMoveListener mMoveListener;

    GoogleMap(MapView view, CameraPosition camera) {
        mView = view;
        mCamera = camera;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void animateCamera(CameraUpdate update) {
        moveTo(update.mTarget, update.mZoom);
    }

    void moveTo(LatLng target, float zoom) {
        mCamera = new CameraPosition(target, zoom, mCamera.tilt, mCamera.bearing);
        mView.invalidate();
        if (mMoveListener != null) {
            mMoveListener.onCameraMove();
        }
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
        mView.invalidate();
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mMoveListener = listener;
    }
}
