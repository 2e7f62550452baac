// Stand-in for the Baidu Map SDK class MKCityListInfo: a city holding matches of a search, and how
// many.
package com.baidu.mapapi.search;

public class MKCityListInfo {
    public String city;
    public int num;
}
