// Stand-in for the Baidu Map SDK class MapView. No map device or renderer is rebuilt: the view
// draws a plain background colour, keeps its overlays in a list and its centre/zoom in the
// controller, records the lifecycle calls, and reports onMapLoadFinish once a listener is
// registered (posted to the main looper).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private static final int BACKGROUND_COLOR = 0xFFEDEAE2;
    private static final String KEY_LAT = "com.baidu.mapapi.map.MapView.centerLatE6";
    private static final String KEY_LON = "com.baidu.mapapi.map.MapView.centerLonE6";
    private static final String KEY_ZOOM = "com.baidu.mapapi.map.MapView.zoom";

    private final List<Overlay> overlays = new ArrayList<>();
    private final MapController controller = new MapController();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MKMapViewListener listener;
    private boolean paused;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void regMapViewListener(BMapManager manager, final MKMapViewListener mapListener) {
        listener = mapListener;
        if (mapListener != null) {
            mainHandler.post(() -> {
                if (!destroyed && listener == mapListener) {
                    mapListener.onMapLoadFinish();
                }
            });
        }
    }

    public void refresh() {
        if (!destroyed) {
            invalidate();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        overlays.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void onSaveInstanceState(Bundle outState) {
        GeoPoint center = controller.getCenter();
        if (center != null) {
            outState.putInt(KEY_LAT, center.getLatitudeE6());
            outState.putInt(KEY_LON, center.getLongitudeE6());
        }
        outState.putFloat(KEY_ZOOM, controller.getZoom());
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(KEY_LAT) && savedInstanceState.containsKey(KEY_LON)) {
            controller.setCenter(new GeoPoint(
                    savedInstanceState.getInt(KEY_LAT), savedInstanceState.getInt(KEY_LON)));
        }
        if (savedInstanceState.containsKey(KEY_ZOOM)) {
            controller.setZoom(savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat colour is drawn here, unlike the SDK's map view, which renders the map and
        // its overlays.
        canvas.drawColor(BACKGROUND_COLOR);
    }
}
