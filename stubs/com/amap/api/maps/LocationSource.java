// Stand-in for AMap's com.amap.api.maps.LocationSource (not the real AMap SDK): the app's source
// of fixes for the map's my-location layer. AMap calls activate once the layer is enabled and
// a source is set; the source hands each fix to the listener it was given.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
