// Stand-in for AMap's com.amap.api.location.AMapLocation (not the real AMap SDK): a device GPS
// fix as AMapLocationClient delivers it. It is a Location with provider "gps" and error code 0;
// the device gives no address, so the address getters return empty text.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    /** Location type of a fix from the GPS receiver. */
    public static final int LOCATION_TYPE_GPS = 1;

    public AMapLocation(Location fix) {
        super(fix);
        setProvider(LocationManager.GPS_PROVIDER);
    }

    /** 0: a valid fix. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
