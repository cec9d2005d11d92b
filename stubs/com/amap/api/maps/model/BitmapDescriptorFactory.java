// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory (not the real AMap SDK):
// makes icons from a drawable resource id or a Bitmap; nothing is decoded.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
