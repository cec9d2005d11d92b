// Stand-in for AMap's com.amap.api.location.AMapLocationClientOption (not the real AMap SDK):
// keeps the settings the app makes for AMapLocationClient. Every mode is served by the device's
// GPS; the interval and the once flag decide how the client asks for fixes.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy, Device_Sensors
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean gpsFirst;
    private long httpTimeOut = 30000;
    private boolean needAddress = true;
    private boolean wifiActiveScan = true;
    private boolean mockEnable;

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    /** Milliseconds between fixes. */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    /** True: the client stops after the first fix. */
    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public void setHttpTimeOut(long millis) {
        httpTimeOut = millis;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setWifiActiveScan(boolean scan) {
        wifiActiveScan = scan;
    }

    public void setMockEnable(boolean enable) {
        mockEnable = enable;
    }
}
