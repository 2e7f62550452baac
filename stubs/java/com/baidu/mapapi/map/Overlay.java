// Stand-in for the Baidu Map SDK class Overlay: something kept in MapView.getOverlays(). Overlays
// are not drawn; the stand-in map renders no map content.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
