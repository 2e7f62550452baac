// Stand-in for the Baidu Map SDK interface MKGeneralListener: engine-wide network and key
// (permission) errors.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}
