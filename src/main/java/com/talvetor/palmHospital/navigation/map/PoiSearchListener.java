package com.talvetor.palmHospital.navigation.map;

import com.baidu.mapapi.search.MKPoiResult;

/**
 * Answers of a search made by {@link MapManager#createSearch(PoiSearchListener)}; iError 0 means
 * success. A result without POIs but with a city list means the keyword only matched elsewhere.
 */
public interface PoiSearchListener {

	void onGetPoiResult(MKPoiResult result, int type, int iError);

	void onGetPoiDetailSearchResult(int type, int iError);

}
