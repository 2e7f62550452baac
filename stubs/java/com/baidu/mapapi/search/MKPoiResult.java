// Stand-in for the Baidu Map SDK class MKPoiResult: either the POIs found (nearest first) or, when
// none is in range, the cities that do hold matches.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKPoiResult {
    private final ArrayList<MKPoiInfo> pois;
    private final List<MKCityListInfo> cities;

    MKPoiResult(List<MKPoiInfo> pois, List<MKCityListInfo> cities) {
        this.pois = new ArrayList<>(pois);
        this.cities = new ArrayList<>(cities);
    }

    public int getCurrentNumPois() {
        return pois.size();
    }

    public ArrayList<MKPoiInfo> getAllPoi() {
        return pois;
    }

    public int getCityListNum() {
        return cities.size();
    }

    public MKCityListInfo getCityListInfo(int index) {
        return cities.get(index);
    }
}
