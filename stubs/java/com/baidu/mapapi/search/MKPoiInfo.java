// Stand-in for the Baidu Map SDK class MKPoiInfo: one POI. Tests and demo code build these and
// hand them to MKSearch.setPois; search results carry the same instances.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    public GeoPoint pt;

    public MKPoiInfo() {
    }

    public MKPoiInfo(String uid, String name, String address, String city, GeoPoint pt) {
        this.uid = uid;
        this.name = name;
        this.address = address;
        this.city = city;
        this.pt = pt;
    }
}
