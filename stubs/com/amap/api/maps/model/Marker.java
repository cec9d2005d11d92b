// Stand-in for AMap's com.amap.api.maps.model.Marker (not the real AMap SDK): a marker on the
// map, holding a copy of the MarkerOptions it was added with.
package com.amap.api.maps.model;

import java.util.ArrayList;

public class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final ArrayList<BitmapDescriptor> icons;
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icons = new ArrayList<BitmapDescriptor>(options.icons);
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
