// Stand-in for the Baidu Map SDK interface MKMapViewListener: map view events. The stand-in
// MapView only ever calls onMapLoadFinish.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap bitmap);

    void onMapAnimationFinish();

    void onMapLoadFinish();

    void onMapMoveFinish();
}
