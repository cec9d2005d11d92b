// Stand-in for AMap's com.amap.api.maps.CameraUpdate (not the real AMap SDK): a change of the
// camera made by CameraUpdateFactory; a null target or a NaN zoom leaves that part as it is.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
