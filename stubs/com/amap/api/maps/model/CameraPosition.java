// Stand-in for AMap's com.amap.api.maps.model.CameraPosition (not the real AMap SDK): where the
// map's camera looks (target) and its zoom level.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
