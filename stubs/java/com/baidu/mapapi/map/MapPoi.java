// Stand-in for the Baidu Map SDK class MapPoi (a POI clicked on the base map). The stand-in map
// has no base-map POIs, so it carries nothing.
package com.baidu.mapapi.map;

public class MapPoi {
}
