// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (not the real AMap SDK): a marker
// or location icon, held as the Bitmap it was made from or as a drawable resource id.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap given to fromBitmap; null for an icon made from a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The resource id given to fromResource; 0 for an icon made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
