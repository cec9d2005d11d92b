// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (not the real AMap SDK): the settings
// of a marker before it is added to the map; each AMap.addMarker copies them into a Marker.
package com.amap.api.maps.model;

import java.util.ArrayList;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    float anchorU = 0.5f;
    float anchorV = 1f;
    boolean draggable;
    boolean perspective;
    int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icons = new ArrayList<BitmapDescriptor>();
        this.icons.add(icon);
        return this;
    }

    /** Icons shown in turn, one each period (an animated marker). */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<BitmapDescriptor>(icons);
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }
}
