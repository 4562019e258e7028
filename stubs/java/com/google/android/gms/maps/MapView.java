// Stand-in for Google Maps (com.google.android.gms.maps; the served play-services-maps 17 is
// AndroidX-based): a map view that keeps its camera and markers and draws a plain placeholder (a grid, the
// markers, the centre's coordinates) instead of map tiles. Dragging moves the camera. getMapAsync answers on
// the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public class MapView extends FrameLayout {

    private final GoogleMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastX;
    private float mLastY;

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        setWillNotDraw(false);
        CameraPosition camera = options != null && options.mCamera != null
                ? options.mCamera : new CameraPosition(new LatLng(0, 0), 1, 0, 0);
        mMap = new GoogleMap(this, camera);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Empty here, as are onResume, onPause and onDestroy; the real MapView needs each of these
     * forwarded from its host's lifecycle before it shows a map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(mMap));
    }

    /**
     * Pixels per degree at the camera's zoom (256 px for the world at zoom 0).
     */
    private double scale() {
        // Unlike the real map's Mercator projection, latitude and longitude are both scaled
        // linearly here, so the placeholder is a flat grid of degrees.
        return 256 * Math.pow(2, mMap.getCameraPosition().zoom) / 360;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drags are handled; pinch zoom and the other gestures of the real map are not.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            LatLng target = mMap.getCameraPosition().target;
            double scale = scale();
            mMap.moveTo(new LatLng(target.latitude + (event.getY() - mLastY) / scale,
                    target.longitude - (event.getX() - mLastX) / scale), mMap.getCameraPosition().zoom);
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 232, 222));
        mPaint.setColor(Color.rgb(210, 205, 195));
        int step = Math.max(1, getWidth() / 6);
        for (int x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        for (int y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
        LatLng center = mMap.getCameraPosition().target;
        double scale = scale();
        for (MarkerOptions marker : mMap.mMarkers) {
            float x = (float) (getWidth() / 2 + (marker.getPosition().longitude - center.longitude) * scale);
            float y = (float) (getHeight() / 2 - (marker.getPosition().latitude - center.latitude) * scale);
            Drawable icon = marker.getIcon() == null ? null : getContext().getDrawable(marker.getIcon().getResourceId());
            if (icon != null) {
                int w = icon.getIntrinsicWidth() / 2;
                icon.setBounds((int) x - w, (int) y - icon.getIntrinsicHeight(), (int) x + w, (int) y);
                icon.draw(canvas);
            } else {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, mPaint);
            }
        }
        mPaint.setColor(Color.DKGRAY);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", center.latitude, center.longitude),
                8, getHeight() - 8, mPaint);
    }
}
