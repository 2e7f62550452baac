// Stand-in for the Baidu Map SDK class ItemizedOverlay: a list of markers. The marker drawable is
// not kept, as the stand-in map draws no overlays.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final List<Item> items = new ArrayList<>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public Item getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }
}
