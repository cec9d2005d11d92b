// Stand-in for AMap's com.amap.api.location.AMapLocationListener (not the real AMap SDK): gets
// each fix that AMapLocationClient delivers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
