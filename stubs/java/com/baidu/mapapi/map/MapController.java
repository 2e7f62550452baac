// Stand-in for the Baidu Map SDK class MapController: centre and zoom kept as plain state.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private GeoPoint center;
    private float zoom = 12f;

    MapController() {
    }

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public GeoPoint getCenter() {
        return center;
    }

    public void setZoom(float level) {
        zoom = level;
    }

    public float getZoom() {
        return zoom;
    }
}
