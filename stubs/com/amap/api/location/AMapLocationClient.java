// Stand-in for AMap's com.amap.api.location.AMapLocationClient (not the real AMap SDK, whose
// modes need AMap's servers): a device client that hands on to Android's LocationManager. Started,
// it registers for the GPS provider's fixes on the main looper and delivers each one to its
// AMapLocationListener as an AMapLocation; stopped or destroyed, it unregisters.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile AMapLocationListener listener;
    private volatile boolean started;
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(new AMapLocation(fix));
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Registers for GPS fixes at the option's interval; a started client registers anew. */
    public void startLocation() {
        started = true;
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0,
                gpsListener, Looper.getMainLooper());
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(gpsListener);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
