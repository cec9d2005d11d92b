// Stand-in for AMap's com.amap.api.maps.model.Polyline (not the real AMap SDK): a line on the
// map, holding a copy of the PolylineOptions it was added with.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean dottedLine;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<LatLng>(options.points);
        width = options.width;
        color = options.color;
        dottedLine = options.dottedLine;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }
}
