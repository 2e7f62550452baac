// Stand-in for the Baidu Map SDK class MKSearch. There is no search service: it searches the POIs
// supplied through setPois and answers through its listener, posted to the main looper.
//
// poiSearchNearBy(key, centre, radius) matches POIs whose name contains key (ignoring case):
//  - matches within radius metres of centre (great-circle distance): TYPE_POI_LIST, iError 0, the
//    matches nearest first;
//  - matches only farther away: TYPE_CITY_LIST, iError 0, no POIs and the cities of those matches
//    (in supply order, with their counts);
//  - no match, or a missing key/centre or radius <= 0: result null, iError
//    MKEvent.ERROR_RESULT_NOT_FOUND.
// poiDetailSearch(uid) answers iError 0 for a supplied POI's uid, else ERROR_RESULT_NOT_FOUND.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKEvent;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MKSearch {
    public static final int TYPE_POI_LIST = 11;
    public static final int TYPE_CITY_LIST = 12;
    public static final int TYPE_POI_DETAIL = 13;

    private static final double EARTH_RADIUS_METRES = 6371008.8;

    private static volatile List<MKPoiInfo> pois = Collections.emptyList();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    /** Supplies the POIs every search looks in (a copy of the list is kept); null clears them. */
    public static void setPois(List<MKPoiInfo> supplied) {
        pois = supplied == null
                ? Collections.<MKPoiInfo>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(supplied));
    }

    /** Great-circle (haversine) distance in metres between two microdegree points. */
    private static double distanceMetres(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
        double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    public boolean init(BMapManager manager, MKSearchListener searchListener) {
        listener = searchListener;
        return searchListener != null;
    }

    /** Returns 0 when the search was run, -1 for a missing key/centre or radius <= 0. */
    public int poiSearchNearBy(String key, final GeoPoint pt, int radius) {
        if (key == null || key.isEmpty() || pt == null || radius <= 0) {
            deliverPoiResult(null, TYPE_POI_LIST, MKEvent.ERROR_RESULT_NOT_FOUND);
            return -1;
        }
        String needle = key.toLowerCase(Locale.ROOT);
        List<MKPoiInfo> inRange = new ArrayList<>();
        Map<String, Integer> elsewhere = new LinkedHashMap<>();
        for (MKPoiInfo poi : pois) {
            if (poi.name == null || !poi.name.toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            if (poi.pt != null && distanceMetres(pt, poi.pt) <= radius) {
                inRange.add(poi);
            } else {
                elsewhere.merge(poi.city == null ? "" : poi.city, 1, Integer::sum);
            }
        }
        if (!inRange.isEmpty()) {
            inRange.sort(Comparator.comparingDouble(poi -> distanceMetres(pt, poi.pt)));
            deliverPoiResult(new MKPoiResult(inRange, Collections.<MKCityListInfo>emptyList()),
                    TYPE_POI_LIST, 0);
        } else if (!elsewhere.isEmpty()) {
            List<MKCityListInfo> cities = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : elsewhere.entrySet()) {
                MKCityListInfo info = new MKCityListInfo();
                info.city = entry.getKey();
                info.num = entry.getValue();
                cities.add(info);
            }
            deliverPoiResult(new MKPoiResult(Collections.<MKPoiInfo>emptyList(), cities),
                    TYPE_CITY_LIST, 0);
        } else {
            deliverPoiResult(null, TYPE_POI_LIST, MKEvent.ERROR_RESULT_NOT_FOUND);
        }
        return 0;
    }

    /** Returns 0 when the search was run, -1 for a missing uid. */
    public int poiDetailSearch(String uid) {
        int error = MKEvent.ERROR_RESULT_NOT_FOUND;
        if (uid != null) {
            for (MKPoiInfo poi : pois) {
                if (uid.equals(poi.uid)) {
                    error = 0;
                    break;
                }
            }
        }
        final int iError = error;
        final MKSearchListener target = listener;
        if (target != null) {
            mainHandler.post(() -> target.onGetPoiDetailSearchResult(TYPE_POI_DETAIL, iError));
        }
        return uid == null ? -1 : 0;
    }

    private void deliverPoiResult(final MKPoiResult result, final int type, final int iError) {
        final MKSearchListener target = listener;
        if (target != null) {
            mainHandler.post(() -> target.onGetPoiResult(result, type, iError));
        }
    }
}
