// Stand-in for the Baidu Map SDK class PoiOverlay: the POIs of a search result shown on the map.
// The POIs are only kept; onTap is the hook a subclass overrides (the stand-in map routes no
// touches to it).
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends Overlay {
    private final List<MKPoiInfo> pois = new ArrayList<>();

    public PoiOverlay(Activity activity, MapView mapView) {
    }

    public void setData(List<MKPoiInfo> data) {
        pois.clear();
        if (data != null) {
            pois.addAll(data);
        }
    }

    /** The POI at index, or null outside 0..size()-1. */
    public MKPoiInfo getPoi(int index) {
        return index >= 0 && index < pois.size() ? pois.get(index) : null;
    }

    public int size() {
        return pois.size();
    }

    protected boolean onTap(int index) {
        return false;
    }
}
