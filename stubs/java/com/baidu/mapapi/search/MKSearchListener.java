// Stand-in for the Baidu Map SDK interface MKSearchListener: the answers of MKSearch (iError 0
// means success).
package com.baidu.mapapi.search;

public interface MKSearchListener {
    void onGetPoiResult(MKPoiResult result, int type, int iError);

    void onGetPoiDetailSearchResult(int type, int iError);
}
