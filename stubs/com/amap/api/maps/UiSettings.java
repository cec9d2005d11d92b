// Stand-in for AMap's com.amap.api.maps.UiSettings (not the real AMap SDK): keeps the map
// controls' settings that the app makes.
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean compassEnabled;
    private boolean scaleControlsEnabled;
    private int zoomPosition;
    private int logoPosition;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    /** A code from AMapOptions (ZOOM_POSITION_...). */
    public void setZoomPosition(int position) {
        zoomPosition = position;
    }

    /** A code from AMapOptions (LOGO_POSITION_...). */
    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
