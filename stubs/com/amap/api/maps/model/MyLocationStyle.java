// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle (not the real AMap SDK): keeps the
// look of the my-location dot that the app sets.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor icon;
    private int radiusFillColor;
    private float strokeWidth;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    /** Fill of the accuracy circle around the dot. */
    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
