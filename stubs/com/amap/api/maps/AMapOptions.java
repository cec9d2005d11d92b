// Stand-in for AMap's com.amap.api.maps.AMapOptions (not the real AMap SDK): the position codes
// that UiSettings takes for the logo and the zoom buttons.
package com.amap.api.maps;

public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
    public static final int ZOOM_POSITION_RIGHT_CENTER = 1;
}
