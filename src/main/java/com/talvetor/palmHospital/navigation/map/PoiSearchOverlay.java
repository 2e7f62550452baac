package com.talvetor.palmHospital.navigation.map;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;

/**
 * The POIs of a nearby search on the map. Tapping one asks the search for its details; the answer
 * arrives through {@link PoiSearchListener#onGetPoiDetailSearchResult(int, int)}.
 */
public class PoiSearchOverlay extends PoiOverlay {

	private final MKSearch search;

	public PoiSearchOverlay(Activity activity, MapView mapView, MKSearch search) {
		super(activity, mapView);
		this.search = search;
	}

	@Override
	public boolean onTap(int index) {
		MKPoiInfo poi = getPoi(index);
		if (poi == null || search == null) {
			return false;
		}
		search.poiDetailSearch(poi.uid);
		return true;
	}

}
